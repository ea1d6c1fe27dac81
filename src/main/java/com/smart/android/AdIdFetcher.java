package com.smart.android;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.unity3d.player.UnityPlayer;

public class AdIdFetcher {
    // To execute a GetAdIdTask ASync operation
    public void requestAdvertisingId(AdIdCallback callback) {
        if (callback == null) return;
        Context context = UnityPlayer.currentActivity.getApplicationContext();
        // Each task keeps its own callback, so every request gets its own result.
        new GetAdIdTask(context, callback).execute();
    }

    // Runs in a background thread and returns the advertising id.
    private class GetAdIdTask extends AsyncTask<String, Integer, String> {
        private Context context;
        private AdIdCallback callback;

        public GetAdIdTask(Context context, AdIdCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        protected String doInBackground(String... params) {
            String id = "";
            AdvertisingIdClient.Info idInfo = null;
            try {
                idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                // Limited tracking and a failed lookup both yield an empty string, never an id.
                if (idInfo.isLimitAdTrackingEnabled()) {
                    return "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (idInfo != null) {
                id = idInfo.getId();
            }
            return id;
        }

        //this method will be running on UI thread
        @Override
        protected void onPostExecute(String advertisingId) {
            // onPostExecute runs on the UI thread, so the callback does too.
            if (callback != null) {
                callback.onResult(advertisingId);
            }
        }
    }
}

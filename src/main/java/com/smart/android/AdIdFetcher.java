package com.smart.android;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.unity3d.player.UnityPlayer;

public class AdIdFetcher {
    private AdIdCallback callback;

    // To execute a GetAdIdTask ASync operation
    public void requestAdvertisingId(AdIdCallback callback) {
        if (callback == null) return;
        Context context = UnityPlayer.currentActivity.getApplicationContext();
        // The callback lives on the fetcher, so a second request before the first finishes sends
        // both results to the newer callback.
        this.callback = callback;
        new GetAdIdTask(context).execute();
    }

    // Runs in a background thread and returns the advertising id.
    private class GetAdIdTask extends AsyncTask<String, Integer, String> {
        private Context context;

        public GetAdIdTask(Context context) {
            this.context = context;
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

/*
 * Static helpers called from Unity, many reading UnityPlayer.currentActivity for a context, so
 * those need a live current activity. They report device facts (network MCC, SDK level, dark mode,
 * locale country, uptime, SoC name), show toasts and vibration, and open the share chooser and the
 * app's notification settings. The consent flow in requestUMP reports back to Unity through
 * invokeUMPCallback, whose static invoked flag lets only the first of its several possible results
 * through. The privacy options form is shown separately on the UI thread, and several methods
 * swallow exceptions and fall back to a default.
 */
package com.smart.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Locale;

public class NativeUtil {
    /**
     * Set by the first invokeUMPCallback call and never reset here, so at most one consent result
     * reaches Unity per process.
     */
    static boolean invoked = false;

    /*
     * 获取MCC,内地为460
     * */
    public static String GetMcc() {
        TelephonyManager manager = (TelephonyManager) UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) return "";
        // The network operator is MCC followed by MNC, e.g. "46001", so its first three
        // characters, "460", are the MCC; an empty operator is returned unchanged.
        String networkOperator = manager.getNetworkOperator();
        if (!TextUtils.isEmpty(networkOperator))
            return networkOperator.substring(0, 3);
        return networkOperator;
    }

    public static int GetSDKLevel() {
        return Build.VERSION.SDK_INT;
    }

    //系统是否为暗黑模式
    public static boolean checkSystemThemeDark() {
        // Masking keeps only the night bits, so only UI_MODE_NIGHT_YES gives true; night-no and
        // undefined both give false.
        return (UnityPlayer.currentActivity.getApplicationContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static String GetLanguage() {
        Locale locale = UnityPlayer.currentActivity.getApplicationContext().getResources().getConfiguration().locale;
        // This is the region code of the configuration locale, e.g. "US" for en_US, not its
        // language; with no locale an empty string is returned.
        if (locale != null)
            return locale.getCountry();//国家码
        return "";
    }

    public static void FinishByAndroid() {
        try {
            // Passing true moves the whole task to the background rather than finishing the
            // activity; any failure is ignored.
            UnityPlayer.currentActivity.moveTaskToBack(true);
        } catch (Exception exception) {
        }
    }

    public static long GetElapsedRealtimeTime() {
        // Stays -1 only if the clock call throws; otherwise it is milliseconds since boot,
        // counting deep sleep.
        long millis = -1;
        try {
            millis = SystemClock.elapsedRealtime();
        } catch (Exception exception) {
        }
        return millis;
    }

    public static void Toast(String txt, int showType) {
        if (TextUtils.isEmpty(txt)) return;
        Context context = UnityPlayer.currentActivity.getApplicationContext();
        // Only showType 0 gives a short toast; any other value gives a long one.
        if (showType == 0) Toast.makeText(context, txt, Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(context, txt, Toast.LENGTH_LONG).show();
    }


    //需加权限<uses-permission android:name="android.permission.VIBRATE" />
    public static void setVibrator(int milliseconds, int amplitude) {
        //开启震动
        Context context = UnityPlayer.currentActivity.getApplicationContext();
        if (context == null) return;
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (!vibrator.hasVibrator()) return;
        // From API 26 the amplitude is used and must be 1 to 255 or
        // VibrationEffect.DEFAULT_AMPLITUDE, with a positive duration; older devices vibrate at a
        // fixed strength and ignore amplitude.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            VibrationEffect effect = VibrationEffect.createOneShot(milliseconds, amplitude);
            if (effect != null)
                try {
                    vibrator.vibrate(effect);
                } catch (Exception e) {
                }
        } else
            vibrator.vibrate(milliseconds);
    }


    public static void Share(String message){
        //获取context
        Context context = UnityPlayer.currentActivity.getApplicationContext();
        if (context == null) return;
        //判断获取的PackageManager是否为空
        PackageManager manager = context.getPackageManager();
        if (manager == null) {
            return;
        } else {
            //创建
            Intent shareIntent = new Intent();
            //设置action
            shareIntent.setAction(Intent.ACTION_SEND);
            //设置文本内容
            shareIntent.putExtra(Intent.EXTRA_TEXT, message);
            //设置内容文本类型
            shareIntent.setType("text/plain");
            //创建选择器
            Intent chooserIntent = Intent.createChooser(shareIntent, null);
            //判断是否有可用Activity
            //存在则分享，不存在就不管呗
            if (shareIntent.resolveActivity(manager) != null) {
                UnityPlayer.currentActivity.startActivity(chooserIntent);
            }
        }
    }

    public static void openNotificationSettingsForApp() {
        try {
            Context context = UnityPlayer.currentActivity;
            String packageName = context.getPackageName();
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            // The package and uid extras serve older settings screens, while
            // android.provider.extra.APP_PACKAGE is the key read from API 26; a missing settings
            // screen is swallowed by the catch.
            intent.putExtra("app_package", packageName);
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            intent.putExtra("android.provider.extra.APP_PACKAGE", packageName);
            context.startActivity(intent);
        } catch (Exception exception) {
        }
    }

    public static void requestUMP(final String gameObject, final String method) {
        try {
            Activity activity = UnityPlayer.currentActivity;
            // Debug settings are built here but not passed to the request.
            new ConsentDebugSettings.Builder(activity)
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                .build();

            // Set tag for underage of consent. false means users are not under age
            // of consent.
            ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false).build();

            ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
            // The update runs asynchronously: on success the form is loaded and shown only if
            // consent requires it, and its dismissal reports either an empty string or the error.
            consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                () -> {
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                        activity,
                        formError -> {
                            // Error code and message are joined with no separator, so code 2 with
                            // message "msg" sends "2msg".
                            String message = formError == null ? "" : formError.getErrorCode() + formError.getMessage();
                            invokeUMPCallback(gameObject, method, message);
                        }
                    );
                },
                formError -> {
                    invokeUMPCallback(gameObject, method, formError.getErrorCode() + formError.getMessage());
                });
            // Checked right after the asynchronous request starts, so it reflects consent stored
            // earlier; a returning user gets "" at once and the later callbacks are dropped by the
            // invoked flag.
            if (consentInformation.canRequestAds()) {
                invokeUMPCallback(gameObject, method, "");
            }
        } catch (Exception e) {
            // The message of a caught exception may be null and is passed on as it is.
            invokeUMPCallback(gameObject, method, e.getMessage());
        }
    }

    public static void invokeUMPCallback(String gameObject, String method, String message) {
        if (invoked) {
            return;
        }
        invoked = true;
        // An empty message tells the Unity method that ads may be requested; any other text
        // carries the error.
        UnityPlayer.UnitySendMessage(gameObject, method, message);
    }

    public static void showUMPDialog() {
        try {
            final Activity activity = UnityPlayer.currentActivity;
            // The privacy options form is shown on the UI thread, and its dismissal result is
            // ignored.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UserMessagingPlatform.showPrivacyOptionsForm(
                        activity,
                        new ConsentForm.OnConsentFormDismissedListener() {
                            @Override
                            public void onConsentFormDismissed(FormError formError) {
                            }
                        });
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Get the device SoC model name.
     * @return the SoC model name, or "Unknown" if none can be found
     */
    public static String getSocModelName() {
        // Fallback order is SOC_MODEL from API 31, the cpuinfo Hardware line, Build.HARDWARE,
        // Build.BOARD, then "Unknown"; a SOC_MODEL of "unknown" in any case counts as absent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            String socModel = Build.SOC_MODEL;
            if (!TextUtils.isEmpty(socModel) && !"unknown".equalsIgnoreCase(socModel)) {
                return socModel;
            }
        }
        String socModelName = NativeUtil.getSocModelNameFromCpuInfo();
        if (!TextUtils.isEmpty(socModelName)) {
            return socModelName;
        }
        if (!TextUtils.isEmpty(Build.HARDWARE)) {
            return Build.HARDWARE;
        }
        if (!TextUtils.isEmpty(Build.BOARD)) {
            return Build.BOARD;
        }
        return "Unknown";
    }

    private static String getSocModelNameFromCpuInfo() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                // The first Hardware line with text after its colon wins, e.g. "Hardware\t:
                // ABC123" gives "ABC123"; a line ending in the colon is skipped and the scan goes
                // on.
                if (line.startsWith("Hardware")) {
                    int hwIdx = line.indexOf(':');
                    if (hwIdx >= 0 && hwIdx+1 < line.length()) {
                      return line.substring(hwIdx+1).trim();
                    }
                }
            }
            // No matching line and a read failure both give an empty string, which sends the
            // caller to the next fallback.
            return "";
        } catch (Exception e) {
            return "";
        } finally {
            // The reader is closed on every path, including the early return from inside the loop.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    // ignore exception
                }
            }
        }
    }
}

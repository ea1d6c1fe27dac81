/*
 * Runs every NativeUtil call once, in an order a game script might use, against one simulated
 * device and prints each result instead of asserting it. Device state is set before the first
 * call, because GetMcc and Share read it. The consent form is answered before showUMPDialog is
 * called. The advertising id is polled for last, because it arrives asynchronously.
 */
package com.smart.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import water.sort.master.colors.games.ColorSortActivity;

/** Plays the game scripts' part: starts the app's screen as the engine does and calls each of the plugin's methods. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void play() throws Exception {
        UnityPlayer.currentActivity = Robolectric.buildActivity(ColorSortActivity.class).setup().get();
        // Routes log lines to standard output, including the ones UnitySendMessage writes under
        // "Unity", so messages to the game appear beside the printed results.
        ShadowLog.stream = System.out;
        Context context = UnityPlayer.currentActivity;

        System.out.println("device: network operator 46000, one app that takes text/plain");
        // This gives GetMcc the code "46000" to read. The next lines make Share's text/plain
        // intent resolvable, so Share starts a chooser instead of nothing.
        shadowOf(context.getSystemService(TelephonyManager.class)).setNetworkOperator("46000");
        ResolveInfo sharer = new ResolveInfo();
        sharer.activityInfo = new ActivityInfo();
        sharer.activityInfo.packageName = "com.example.messages";
        sharer.activityInfo.name = "Send";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), sharer);

        System.out.println("GetMcc: " + NativeUtil.GetMcc());
        System.out.println("GetSDKLevel: " + NativeUtil.GetSDKLevel());
        System.out.println("checkSystemThemeDark: " + NativeUtil.checkSystemThemeDark());
        System.out.println("GetLanguage: " + NativeUtil.GetLanguage());
        System.out.println("GetElapsedRealtimeTime: " + NativeUtil.GetElapsedRealtimeTime());
        System.out.println("getSocModelName: " + NativeUtil.getSocModelName());
        NativeUtil.Toast("Level complete", 1);
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        NativeUtil.setVibrator(200, 128);
        System.out.println("setVibrator: " + shadowOf(context.getSystemService(Vibrator.class)).getMilliseconds() + " ms");
        NativeUtil.Share("I sorted every colour!");
        // getNextStartedActivity removes the intent it returns, so the settings line below prints
        // only the settings intent.
        System.out.println("Share: " + shadowOf(UnityPlayer.currentActivity).getNextStartedActivity());
        NativeUtil.openNotificationSettingsForApp();
        System.out.println("openNotificationSettingsForApp: " + shadowOf(UnityPlayer.currentActivity).getNextStartedActivity());
        NativeUtil.FinishByAndroid();
        // The task moves back but the activity is not finished. isFinishing therefore stays false,
        // and the consent form below can still be shown on it.
        System.out.println("FinishByAndroid: task moved to back " + shadowOf(UnityPlayer.currentActivity).isTaskMovedToBack());

        NativeUtil.requestUMP("GameManager", "OnConsent");
        System.out.println("requestUMP: form shown, answered with Consent");
        // Answering stores consent, and idling delivers the report, which ShadowLog prints as
        // GameManager.OnConsent("").
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NativeUtil.showUMPDialog();
        System.out.println("showUMPDialog: form shown " + ShadowAlertDialog.getLatestAlertDialog().isShowing());

        String[] id = new String[1];
        // This is polled like the test version: up to 500 rounds of 10 ms, idling the main looper
        // so a result posted there arrives. Without Google Play services the id prints as "".
        new AdIdFetcher().requestAdvertisingId(advertisingId -> id[0] = advertisingId);
        for (int i = 0; i < 500 && id[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("AdIdFetcher: \"" + id[0] + "\"");
    }
}

/*
 * Checks each static NativeUtil call against Robolectric's simulated device, with the launcher
 * activity set as UnityPlayer.currentActivity. Each test sets some device state, such as the
 * network operator, a share target, the clock or the configuration qualifiers. It then calls
 * NativeUtil and reads the result back from the matching shadow. Messages to the game are read
 * from log lines under the tag "Unity", which UnitySendMessage writes as object.method("message").
 * The consent tests depend on call order: the first requestUMP shows the form and stores the
 * answer, and a later request reports the stored choice without a form.
 */
package com.smart.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import water.sort.master.colors.games.ColorSortActivity;

@RunWith(RobolectricTestRunner.class)
public class NativeUtilTest {
    /**
     * The launcher screen is rebuilt for each test, and its shadow records started intents and
     * whether the task was moved back.
     */
    private Activity activity;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(ColorSortActivity.class).setup().get();
        // This is set before any NativeUtil call, so each call runs with this activity current, as
        // it would under the engine.
        UnityPlayer.currentActivity = activity;
        // Clearing invoked lets the test's first requestUMP act as on a new start of the game. The
        // consent test clears it again partway through for the same reason.
        NativeUtil.invoked = false;
    }

    @Test
    public void getMccTakesTheOperatorsCountryCode() {
        TelephonyManager telephony = activity.getSystemService(TelephonyManager.class);
        // The MCC is the first three digits of the operator code, so "46000" gives "460". An empty
        // operator gives an empty MCC rather than an error.
        shadowOf(telephony).setNetworkOperator("46000");
        assertEquals("460", NativeUtil.GetMcc());
        shadowOf(telephony).setNetworkOperator("");
        assertEquals("", NativeUtil.GetMcc());
    }

    @Test
    public void reportsTheDevicesSettings() {
        assertEquals(35, NativeUtil.GetSDKLevel());
        assertFalse(NativeUtil.checkSystemThemeDark());
        // These qualifiers switch the configuration to night mode and a French-Canadian locale.
        // The test expects GetLanguage to return the region part, "CA".
        RuntimeEnvironment.setQualifiers("fr-rCA-car-night");
        assertTrue(NativeUtil.checkSystemThemeDark());
        assertEquals("CA", NativeUtil.GetLanguage());
        // Build.SOC_MODEL is a static final field, so it is set by reflection, and getSocModelName
        // must return it unchanged.
        ReflectionHelpers.setStaticField(Build.class, "SOC_MODEL", "SM8550");
        assertEquals("SM8550", NativeUtil.getSocModelName());
    }

    @Test
    public void elapsedRealtimeFollowsTheClock() {
        long before = NativeUtil.GetElapsedRealtimeTime();
        // Advancing the simulated clock by five seconds must raise the result by exactly 5000, so
        // the value is in milliseconds.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        assertEquals(before + 5000, NativeUtil.GetElapsedRealtimeTime());
    }

    @Test
    public void toastIsShortForZeroLongOtherwiseAndSkippedWhenEmpty() {
        // Empty text shows no toast at all. A duration of 0 maps to LENGTH_SHORT and 2 maps to
        // LENGTH_LONG.
        NativeUtil.Toast("", 0);
        assertEquals(0, ShadowToast.shownToastCount());
        NativeUtil.Toast("short", 0);
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        NativeUtil.Toast("long", 2);
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        assertEquals("long", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vibratesOnce() {
        NativeUtil.setVibrator(300, 100);
        // Only the first argument is checked here: the vibrator records 300 ms.
        assertEquals(300, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void shareStartsTheChooserOnlyWhenAnAppTakesText() {
        // With no app registered for text/plain, Share starts nothing.
        NativeUtil.Share("hello");
        assertNull(shadowOf(activity).getNextStartedActivity());
        ResolveInfo sharer = new ResolveInfo();
        sharer.activityInfo = new ActivityInfo();
        sharer.activityInfo.packageName = "com.example.messages";
        sharer.activityInfo.name = "Send";
        // Registering one activity for ACTION_SEND with type text/plain makes the send intent
        // resolvable. The second Share then starts a chooser that wraps it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), sharer);
        NativeUtil.Share("hello");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("hello", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void opensThisAppsNotificationSettings() {
        NativeUtil.openNotificationSettingsForApp();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The action and the package extra must name this app's own notification settings.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", intent.getAction());
        assertEquals("water.sort.master.colors.games", intent.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }

    @Test
    public void finishByAndroidMovesTheTaskToBackWithoutFinishing() {
        NativeUtil.FinishByAndroid();
        // The task goes to the back while the activity itself stays unfinished.
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
    }

    /**
     * Messages for the game reach the test only as log lines under this tag.
     */
    private List<ShadowLog.LogItem> unityMessages() {
        return ShadowLog.getLogsForTag("Unity");
    }

    @Test
    public void requestUMPShowsTheFormOnFirstStartThenReportsOnce() {
        // No report is sent while the form is open; it waits for the user's answer.
        NativeUtil.requestUMP("GameManager", "OnConsent");
        assertTrue(unityMessages().isEmpty());
        // Pressing Consent stores the choice, and idling the main looper runs posted work before
        // the single report is read. An empty message means no error.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, unityMessages().size());
        assertEquals("GameManager.OnConsent(\"\")", unityMessages().get(0).msg);

        // A new start of the game: the stored choice is reported with no form.
        NativeUtil.invoked = false;
        ShadowLog.clear();
        // The choice is kept in SharedPreferences, so no second dialog opens (the shown count
        // stays 1) and the stored choice is reported at once.
        NativeUtil.requestUMP("GameManager", "OnConsent");
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(1, unityMessages().size());
        assertEquals("GameManager.OnConsent(\"\")", unityMessages().get(0).msg);

        // showUMPDialog shows the form again even though a choice is stored. The dialog appears
        // only after the main looper runs, which makes the shown count 2.
        NativeUtil.showUMPDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void requestUMPSendsTheErrorWhenTheFormCannotBeShown() {
        // A finishing activity cannot show the form. The report then carries error code 1 followed
        // directly by the error's message.
        activity.finish();
        NativeUtil.requestUMP("GameManager", "OnConsent");
        assertEquals("GameManager.OnConsent(\"1The activity cannot show the form\")", unityMessages().get(0).msg);

        NativeUtil.invoked = false;
        // With no current activity an error is still reported. The test checks only that it is not
        // the empty success message.
        UnityPlayer.currentActivity = null;
        NativeUtil.requestUMP("GameManager", "OnConsent");
        assertEquals(2, unityMessages().size());
        assertNotEquals("GameManager.OnConsent(\"\")", unityMessages().get(1).msg);
    }

    @Test
    public void adIdFetcherSendsAnEmptyIdWhenGooglePlayServicesIsAbsent() throws InterruptedException {
        // There is one slot per callback, and both requests on the same fetcher must be answered.
        String[] id = new String[2];
        AdIdFetcher fetcher = new AdIdFetcher();
        fetcher.requestAdvertisingId(advertisingId -> id[0] = advertisingId);
        fetcher.requestAdvertisingId(advertisingId -> id[1] = advertisingId);
        // This polls for up to 500 rounds of 10 ms, about five seconds, idling the main looper
        // each round so that results posted to it are delivered.
        for (int i = 0; i < 500 && (id[0] == null || id[1] == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Without Google Play services on the device, each caller receives an empty string rather
        // than null.
        assertEquals("", id[0]);
        assertEquals("", id[1]);
    }

    @Test
    public void adIdFetcherIgnoresANullCallback() {
        // The test passes if a request with a null callback and no current activity throws
        // nothing.
        UnityPlayer.currentActivity = null;
        new AdIdFetcher().requestAdvertisingId(null);
    }
}

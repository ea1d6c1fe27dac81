// Stand-in for Google's consent SDK (User Messaging Platform), which no registry here serves.
// The consent form is a plain AlertDialog whose answer is stored as the user's choice.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class UserMessagingPlatform {
    private static final int FORM_UNAVAILABLE = 1;

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }

    /** Shows the form while no choice is stored; otherwise the listener gets null at once. */
    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        if (getConsentInformation(activity).canRequestAds()) {
            listener.onConsentFormDismissed(null);
        } else {
            showPrivacyOptionsForm(activity, listener);
        }
    }

    /** Shows the form, so that the choice can be changed. */
    public static void showPrivacyOptionsForm(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            listener.onConsentFormDismissed(new FormError(FORM_UNAVAILABLE, "The activity cannot show the form"));
            return;
        }
        ConsentInformation information = getConsentInformation(activity);
        new AlertDialog.Builder(activity)
                .setMessage("May this app use your data to show personalised ads?")
                .setCancelable(false)
                .setPositiveButton("Consent", (dialog, which) -> store(information, true, listener))
                .setNegativeButton("Do not consent", (dialog, which) -> store(information, false, listener))
                .show();
    }

    private static void store(ConsentInformation information, boolean consent,
            ConsentForm.OnConsentFormDismissedListener listener) {
        information.preferences.edit().putBoolean(ConsentInformation.CONSENT, consent).apply();
        listener.onConsentFormDismissed(null);
    }
}

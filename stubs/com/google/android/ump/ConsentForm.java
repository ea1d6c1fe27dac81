// Stand-in for Google's consent SDK (User Messaging Platform), which no registry here serves.
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}

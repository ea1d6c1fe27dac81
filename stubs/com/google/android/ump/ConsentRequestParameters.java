// Stand-in for Google's consent SDK (User Messaging Platform), which no registry here serves.
// With no server to ask, the parameters are built and not used.
package com.google.android.ump;

public class ConsentRequestParameters {

    public static class Builder {

        public Builder setTagForUnderAgeOfConsent(boolean underAgeOfConsent) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}

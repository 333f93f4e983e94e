// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump), which no registry
// here serves. There is no consent server: an update finds that this app needs no consent form
// (NOT_REQUIRED), which is kept in the app's preferences, so ads may be requested. The parameters of a consent update.
package com.google.android.ump;

public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}

// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump), which no registry
// here serves. There is no consent server: an update finds that this app needs no consent form
// (NOT_REQUIRED), which is kept in the app's preferences, so ads may be requested. An error of the consent flow.
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}

/*
 * Read-only contract for an in-app message action's URL target, closing flag, action id and URL.
 */
package app.inapp;

import com.onesignal.inAppMessages.InAppMessageActionUrlType;

public interface InAppMessageAction {

    InAppMessageActionUrlType getUrlTarget();


    boolean getClosingMessage();


    String getActionId();


    String getUrl();
}

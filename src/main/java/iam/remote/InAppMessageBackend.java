package iam.remote;

import com.onesignal.common.exceptions.BackendException;

import async.NotificationCallback;

/**
 * Every call takes a callback and returns Object.
 */
public interface InAppMessageBackend {

    Object listTaldeZo(String appId, String subscriptionId, NotificationCallback callback);

    Object getIAMData(String appId, String subscriptionId, String messageId, NotificationCallback callback);

    Object getIAMPreviewData(String appId, String previewId, NotificationCallback callback);

    /**
     * Only the send calls declare BackendException; list and fetch calls declare no checked
     * exception.
     */
    Object sendIAMImpression(String appId, String subscriptionId, String messageId, String variantId,

                             NotificationCallback callback) throws BackendException;

    Object sendIAMPageImpression(String appId, String subscriptionId, String messageId, String variantId,

                                 String pageId, NotificationCallback callback) throws BackendException;

    /**
     * Unlike the impression calls, a click carries a status and a preview flag.
     */
    Object sendIAMClick(String appId, String subscriptionId, String messageId, String variantId,

                        String status, boolean isPreview, NotificationCallback callback) throws BackendException;

}

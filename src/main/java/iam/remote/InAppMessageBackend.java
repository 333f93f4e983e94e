/*
 * Declares the remote calls for in-app messages: listTaldeZo for an app and subscription, fetching
 * one message's or a preview's content, and reporting impressions, page impressions and clicks.
 * Each takes a trailing Kotlin Continuation and returns Object, the shape of a Kotlin suspending
 * call seen from Java.
 */
package iam.remote;

import com.onesignal.common.exceptions.BackendException;

import kotlin.coroutines.Continuation;

public interface InAppMessageBackend {

    Object listTaldeZo(String appId, String subscriptionId, Continuation callback);

    Object getIAMData(String appId, String subscriptionId, String messageId, Continuation callback);

    Object getIAMPreviewData(String appId, String previewId, Continuation callback);

    /**
     * The three send methods declare BackendException, so callers must handle a failed request.
     */
    Object sendIAMImpression(String appId, String subscriptionId, String messageId, String variantId,

                             Continuation callback) throws BackendException;

    Object sendIAMPageImpression(String appId, String subscriptionId, String messageId, String variantId,

                                 String pageId, Continuation callback) throws BackendException;

    Object sendIAMClick(String appId, String subscriptionId, String messageId, String variantId,

                        String status, boolean isPreview, Continuation callback) throws BackendException;

}

/*
 * Immutable holder that pairs in-app message content with a shouldRetry flag; both are set at
 * construction and afterwards only read through the getters.
 */
package iam.remote;

import com.onesignal.inAppMessages.internal.InAppMessageContent;

public final class RetryableContent {

    private final InAppMessageContent content;

    private final boolean shouldRetry;

    public RetryableContent(InAppMessageContent content, boolean shouldRetry) {

        this.content = content;

        this.shouldRetry = shouldRetry;

    }

    public final InAppMessageContent getContent() {

        return content;

    }

    public final boolean getShouldRetry() {

        return shouldRetry;

    }

}

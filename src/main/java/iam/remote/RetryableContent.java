package iam.remote;

import com.onesignal.inAppMessages.internal.g_2;

/**
 * Pairs fetched content with a retry flag; both are fixed at construction.
 */
public final class RetryableContent {

    private final g_2 content;

    private final boolean shouldRetry;

    public RetryableContent(g_2 content, boolean shouldRetry) {

        this.content = content;

        this.shouldRetry = shouldRetry;

    }

    public final g_2 getContent() {

        return content;

    }

    public final boolean getShouldRetry() {

        return shouldRetry;

    }

}

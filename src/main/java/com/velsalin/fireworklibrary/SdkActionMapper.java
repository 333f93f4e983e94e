/*
 * Converts each SdkAction into the SdkActionResult the mapper returns: a VideoFeedWrapper becomes
 * a new VideoList of its feed's videos, while IdleAction and ResetAction map to the shared
 * IdleResult and ResetResult instances.
 */
package com.velsalin.fireworklibrary;

import kotlin.NoWhenBranchMatchedException;

final class SdkActionMapper implements androidx.arch.core.util.Function<SdkAction, SdkActionResult> {
    public static final SdkActionMapper INSTANCE;

    @Override
    public final SdkActionResult apply(SdkAction o) {
        SdkAction action = (SdkAction) o;
        SdkActionResult result;
        if (action instanceof VideoFeedWrapper) {
            result = new VideoList(((VideoFeedWrapper) action).getVideoFeed().getVideos());
        } else if (action instanceof IdleAction) {
            result = IdleResult.INSTANCE;
        } else {
            // Any other SdkAction subtype throws NoWhenBranchMatchedException, so a new action
            // type needs its own branch here before it can be mapped.
            if (!(action instanceof ResetAction)) {
                throw new NoWhenBranchMatchedException();
            }

            result = ResetResult.INSTANCE;
        }

        return result;
    }

    static {
        INSTANCE = new SdkActionMapper();
    }
}

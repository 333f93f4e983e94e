package com.velsalin.fireworklibrary.models;

/**
 * Hands the emitter to the hub; cancelling the emitter does nothing.
 */
final class InitSubscriberC implements io.reactivex.FlowableOnSubscribe {

    @Override
    public final void subscribe(io.reactivex.FlowableEmitter emitter) {
        this.hub.setPlaybackCompletedEmitter(emitter);
        // Cancelling does nothing, so the emitter stays stored in the hub.
        emitter.setCancellable(NoOpCancelableC.INSTANCE);
    }

    InitSubscriberC(PlaybackEventHub hub) {
        this.hub = hub;
    }

    final PlaybackEventHub hub;
}

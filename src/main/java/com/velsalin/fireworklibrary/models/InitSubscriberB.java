package com.velsalin.fireworklibrary.models;

/**
 * Hands the emitter to the hub; cancelling the emitter does nothing.
 */
final class InitSubscriberB implements io.reactivex.FlowableOnSubscribe {

    @Override
    public final void subscribe(io.reactivex.FlowableEmitter emitter) {
        PlaybackEventHub.setNowPlayingEventEmitter(this.hub, emitter);
        // Cancelling does nothing, so the emitter stays stored in the hub.
        emitter.setCancellable(NoOpCancelableB.INSTANCE);
    }

    InitSubscriberB(PlaybackEventHub hub) {
        this.hub = hub;
    }

    final PlaybackEventHub hub;
}

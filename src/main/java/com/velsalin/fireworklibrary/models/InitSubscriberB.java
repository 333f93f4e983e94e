package com.velsalin.fireworklibrary.models;

/**
 * Hands the emitter to the hub; cancelling the emitter does nothing.
 */
final class InitSubscriberB implements yb.d_2 {

    @Override
    public final void a(yb.c_2 emitter) {
        PlaybackEventHub.setNowPlayingEventEmitter(this.hub, emitter);
        // Cancelling does nothing, so the emitter stays stored in the hub.
        emitter.b(NoOpCancelableB.INSTANCE);
    }

    InitSubscriberB(PlaybackEventHub hub) {
        this.hub = hub;
    }

    final PlaybackEventHub hub;
}

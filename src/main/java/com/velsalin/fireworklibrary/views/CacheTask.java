/*
 * Controls video prefetching for CacheService. nowPlaying uses the played index to decide whether
 * to cache the following videos or cancel the running prefetch. stopCaching cancels that work and
 * stops the service. The running prefetch is one FutureTask held by the service and submitted to
 * its executor.
 */
package com.velsalin.fireworklibrary.views;

import com.velsalin.fireworklibrary.CacheServiceStub;
import com.velsalin.fireworklibrary.FireworkSdkHelper;
import com.velsalin.fireworklibrary.Video;

import java.util.concurrent.FutureTask;

public final class CacheTask extends CacheServiceStub {
    final CacheService service;

    public final void scheduleCaching(int fromI) {
        // only start a new prefetch when none is running
        FutureTask nowPrefetching = CacheService.getNowPrefetchingFutureTask(this.service);
        // A new task starts only when none is stored or the stored one was cancelled; a stored
        // task that finished without being cancelled is not replaced.
        if (nowPrefetching != null ? nowPrefetching.isCancelled() : true) {
            // Caching begins after the given index, so fromI 4 starts the runnable at 5; the
            // FutureTask's result is null.
            CacheService.setNowPrefetchingFutureTask(this.service, new FutureTask<>(new VideoCacheRunnable(this, fromI + 1), null));
            CacheService.getExecutor(this.service).submit(CacheService.getNowPrefetchingFutureTask(this.service));
        }
    }

    public final void stopCaching() {
        FutureTask nowPrefetching = CacheService.getNowPrefetchingFutureTask(this.service);
        if (nowPrefetching != null) {
            nowPrefetching.cancel(true);
        }

        this.service.stopSelf();
    }

    @Override
    public final void nowPlaying(int videoIndex) {
         // An out-of-range index, negative ones included, cancels the prefetch instead of
         // scheduling one.
         if (videoIndex >= 0 && videoIndex < this.service.getList().size()) {
            Video video = FireworkSdkHelper.getVideoMap().get(this.service.getList().get(videoIndex));
            // Prefetching continues only when the video is found and its URL is already a cache
            // key; otherwise the running task is cancelled with interruption.
            if (video != null && this.service.getCache().getKeys().contains(video.getUrl())) {
                this.scheduleCaching(videoIndex);
            } else {
                FutureTask nowPrefetching = CacheService.getNowPrefetchingFutureTask(this.service);
                if (nowPrefetching != null) {
                    nowPrefetching.cancel(true);
                }
            }
        } else {
            FutureTask nowPrefetching = CacheService.getNowPrefetchingFutureTask(this.service);
            if (nowPrefetching != null) {
                nowPrefetching.cancel(true);
            }
        }

    }

    CacheTask(CacheService service) {
        super();
        this.service = service;
    }
}

/*
 * Runs as a bound service that keeps a media cache for the now-playing video list. onCreate builds
 * a cache-backed data source factory over an HTTP source and reads the cache and data model from
 * FireworkSdkHelper. It then observes the now-playing list through CacheListObserver, using the
 * service's own lifecycle. The binder, CacheTask, reaches the single-thread executor and the
 * current FutureTask through the companion accessors. Unbinding cancels the current task;
 * destruction also shuts down the executor and ends the lifecycle.
 */
package com.velsalin.fireworklibrary.views

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.util.Util
import com.velsalin.fireworklibrary.FireworkSdkHelper
import com.velsalin.fireworklibrary.models.PlaybackEventHub
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.logging.HttpLoggingInterceptor
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.FutureTask

class CacheService : android.app.Service(), LifecycleOwner {

    /**
     * Set in onCreate from FireworkSdkHelper; reading it before then throws.
     */
    lateinit var nowPlayingDataModel: PlaybackEventHub
    lateinit var cache: com.google.android.exoplayer2.upstream.cache.Cache
    var cachedDataSource: CacheDataSource.Factory? = null
        private set
    internal var nowPrefetchingVideo: String? = null
    internal var nowPrefetchingFutureTask: FutureTask<Void>? = null
    val list = ArrayList<String>()
    /**
     * One thread means submitted tasks run one at a time, in order.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private lateinit var lifecycleRegistry: LifecycleRegistry

    override fun onBind(intent: Intent?): IBinder? {
        // LiveData treats an owner as active only from STARTED on, so CacheListObserver gets list
        // updates only after a client binds.
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        return binder
    }

    override fun getLifecycle(): Lifecycle = lifecycleRegistry


    inner class NetworkStatusUpdateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
        }
    }

    override fun onCreate() {
        super.onCreate()
        lifecycleRegistry = LifecycleRegistry(this)
        // CREATED alone registers the observer in onCreate without delivering updates.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        val logger = HttpLoggingInterceptor()
        logger.level = HttpLoggingInterceptor.Level.BASIC
        val builder = OkHttpClient.Builder()
        builder.protocols(listOf(Protocol.HTTP_1_1))
        val okHttpClient = builder.build()
        // The user agent is sent by the HTTP source below.
        val userAgent = Util.getUserAgent(applicationContext, "AndroidVideoPlayback")

        // The OkHttp data source isn't to be had: the core's HTTP source reads the media.
        val okHttpDataSourceFactory = DefaultHttpDataSource.Factory().setUserAgent(userAgent)
                .setTransferListener(DefaultBandwidthMeter.Builder(applicationContext).build())

        // FLAG_IGNORE_CACHE_ON_ERROR makes reads go straight to the HTTP source when the cache
        // fails; the !! throws if FireworkSdkHelper has no cache yet.
        cachedDataSource = CacheDataSource.Factory().setCache(FireworkSdkHelper.cache!!).setUpstreamDataSourceFactory(okHttpDataSourceFactory).setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)

        cache = FireworkSdkHelper.cache!!
        nowPlayingDataModel = FireworkSdkHelper.nowPlayingDataModel!!

        // LiveData removes this observer by itself once the lifecycle reaches DESTROYED in
        // onDestroy.
        nowPlayingDataModel.nowPlayingVideoListLive.observe(this as LifecycleOwner,
            CacheListObserver(this))

    }
    override fun onDestroy() {
        super.onDestroy()
        // cancel(true) interrupts a running task, and shutdownNow interrupts workers, drops queued
        // tasks and makes the executor refuse new ones.
        nowPrefetchingFutureTask?.cancel(true)
        executor.shutdownNow()
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        cachedDataSource = null
    }


    override fun onUnbind(intent: Intent?): Boolean {
        nowPrefetchingFutureTask?.cancel(true)
        // Returning false means onRebind is not called when clients bind again.
        return false
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Created along with the service and given a reference to it; onBind returns this same
     * instance each time.
     */
    private val binder = CacheTask(this)

    companion object {
        // Accessors for CacheTask, the service's binder.
        @JvmStatic fun getNowPrefetchingFutureTask(service: CacheService) = service.nowPrefetchingFutureTask
        @JvmStatic fun setNowPrefetchingFutureTask(service: CacheService, task: FutureTask<Void>?) { service.nowPrefetchingFutureTask = task }
        @JvmStatic fun getExecutor(service: CacheService) = service.executor
    }
}

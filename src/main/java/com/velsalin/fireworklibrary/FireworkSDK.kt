/*
 * Coordinates an embedded video feed: it logs in, keeps tracking state, reports analytics and ad
 * events over Retrofit, and opens playback and action screens. The constructor registers the
 * instance as a process lifecycle observer, starts the session chain and wires the feed LiveData
 * chain. When the session completes, completeLogin fills the shared request headers and
 * per-instance field maps, reports login and activation, and creates the shared media cache and
 * CacheService binding. After that, the playback callbacks (onVideoChanged, onVideoPlaybackCount,
 * onActionClick and others) and the lifecycle callbacks send events through trackEvent or
 * fireworkWebService. The companion state (headers, session ids, cache, service binding) is shared
 * by every instance, and destroy releases it only when singletonMap is empty.
 */
package com.velsalin.fireworklibrary

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.IBinder
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Base64
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.Transformations
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.NativeAdOptions
import com.velsalin.fireworklibrary.adapters.ItemEventListener
import com.velsalin.fireworklibrary.api.KindedCallback
import com.velsalin.fireworklibrary.api.FireworkRepository
import com.velsalin.fireworklibrary.api.PixelWebService
import com.velsalin.fireworklibrary.api.VisitorEventWebService
import com.velsalin.fireworklibrary.models.PlaybackEventHub
import com.velsalin.fireworklibrary.utils.SdkInfo
import com.velsalin.fireworklibrary.views.CacheService
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.velsalin.fireworklibrary.models.InterstitialAdModel
import io.reactivex.BackpressureStrategy
import io.reactivex.FlowableEmitter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import com.velsalin.fireworklibrary.views.FireworkWebClientActivity
import io.reactivex.Flowable
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.Hashtable
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.text.Charsets
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * FireworkSDK Main class
 */
class FireworkSDK(
	private val applicationContext: Context,
	private val appid: String,
	private val mode: String,
	private val bundle_id: String,
	private val id: Int,
	private val listener: CacheListener
) : LifecycleObserver {
	/**
	 * Launch-event payload, built once on the first ON_START from fieldMap; reportAppActivation
	 * sends it at most once per process.
	 */
	private var appLaunchFieldMap: Map<String, String>? = null
	/**
	 * Created only in completeLogin; refreshFeed fails with an uninitialized-property error if it
	 * runs before login, while updateVideos checks isInitialized first.
	 */
	private lateinit var fireworkRepository: FireworkRepository
	private var uuid: String? = null
	private var adObject: JSONObject? = null
	private var audioFocusRequest: AudioFocusRequest? = null
	private var audioFocusListener: AudioFocusListener? = null

	/**
	 * Shared thumbnail-impression body; its base fields are written on the first call and kept for
	 * later calls.
	 */
	private val jsonObject = JSONObject()
	/**
	 * Common track fields, rebuilt in completeLogin and merged first into every trackEvent
	 * payload.
	 */
	private val fieldMap = HashMap<String, String>()
	/**
	 * Copy of fieldMap with app_context_type set to embed_player.
	 */
	private val segmentFieldMap = HashMap<String, String>()


	private var nav: String = "pop"
	/**
	 * A native ad is requested when videoSinceAd reaches exactly this value.
	 */
	private var nativeAdFrequency = 3
	private var nativeAdUnit: String? = null
	private var bannerAdLoop = 1
	private var bannerAdUnit: String? = null

	/**
	 * Videos counted since the last ad; only resetVideoSinceAd sets it back to zero.
	 */
	private var videoSinceAd = 0

	private var playbackCount = 0

	/**
	 * Set by completeLogin and cleared by destroy.
	 */
	private var tokenReceived = false

	private var displayAdEmitter: FlowableEmitter<List<Video>>? = null
	/**
	 * Set when the first subscriber subscribes to nativeAdObservable; ConfigFetcher sends each
	 * loaded native ad through it.
	 */
	var nativeAdEmitter: FlowableEmitter<InterstitialAdModel>? = null
		private set
	/**
	 * Playbacks counted in the session that a refresh replaces; NewSessionConsumer reports and
	 * resets it.
	 */
	var candidate_session_playback_count = 0

	/**
	 * Wall-clock millis at the last ON_STOP; 0 means no background period is pending.
	 */
	private var idleTime: Long = 0

	/**
	 * Keeps feed:view_page to one report per instance.
	 */
	private var viewPageReported = false
	/**
	 * Playback position of the last feed refresh, used by onVideoChanged to space refreshes out.
	 */
	private var lastRequestIndex = 0

	private var versionName: String? = null
	/**
	 * Maps video encodedId to a position in the ad-merged list; filled by indexVideos and
	 * mergeVideos and cleared by destroy.
	 */
	private var map = HashMap<String, Int>()

	//    videoWatched(Array) to track which videos have been watched to decrease type computation
	private val videoWatchedSet = HashSet<String>()
	/**
	 * Receive onSuccess/onFinished once in completeLogin and are then cleared.
	 */
	private val listeners = ArrayList<CacheListener>()
	lateinit var adLoader: AdLoader
	/**
	 * ANDROID_ID is read on first use and then reused for device_id.
	 */
	private val deviceId by lazy {
		val deviceId = Settings.Secure.getString(
			applicationContext.contentResolver,
			Settings.Secure.ANDROID_ID
		)
		deviceId
	}

	/**
	 * The lambda stores the emitter it receives in displayAdEmitter, which getDisplayAdEmitter
	 * hands to other code.
	 */
	val displayAdObservable: Flowable<List<Video>> by lazy {
		val publisher =
			Flowable.create<List<Video>>({ emitter ->
				displayAdEmitter = emitter
			}, BackpressureStrategy.MISSING)
		publisher.publish().refCount().onBackpressureDrop()
	}

	/**
	 * Native ads loaded for the player, as ConfigFetcher sends them; the player's pager shows each as
	 * its next page.
	 */
	val nativeAdObservable: Flowable<InterstitialAdModel> by lazy {
		Flowable.create<InterstitialAdModel>({ emitter ->
			nativeAdEmitter = emitter
		}, BackpressureStrategy.MISSING).publish().refCount().onBackpressureDrop()
	}

	/**
	 * Setting this, as getFeed does, triggers the switchMap chain that feeds liveResult.
	 */
	private val searchParameterLive = MutableLiveData<String>()
	private val serverParameterLive = MutableLiveData<String>()

	private val feedLiveData: LiveData<SdkAction>
	private val liveResult: LiveData<SdkActionResult>
	private val serverFeedLiveData: LiveData<SdkAction>
	private val videoFeedIdLive: LiveData<Any?>

	/**
	 * encodedId to action URL, written in onActionClick just before the URL is read back for the
	 * web screen.
	 */
	private val actionUrlMap = HashMap<String, String>()
	private val clickThroughMap = HashMap<String, String>()
	/**
	 * Read in onActionClick; each URL is fired as a pixel on a CTA click.
	 */
	private val clickTrackingMap = HashMap<String, List<String>>()

    /**
     * One of launchplay, clickplay (openPlayback) or swipeplay (markSwipePlay).
     */
    private var playTrigger: String = "launchplay"

	// If set to unknown, it indicates and should indicate an unintended problem.
    private var embedInstanceId: String = "unknown"

	/**
	 * Registering with ProcessLifecycleOwner is what makes onAppForegrounded and onAppBackgrounded
	 * fire for the whole app.
	 */
	init {
		listeners.add(listener)
		ProcessLifecycleOwner.get().lifecycle.addObserver(this)

		// Starts the session chain: SessionRequester produces the value, SessionPairConsumer gets
		// the result and ErrorNotifier gets failures.
		Observable.create(SessionRequester(this))
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(SessionPairConsumer(this), ErrorNotifier(this))


		// If the package lookup fails, versionName stays null and completeLogin reports Not
		// Available.
		try {
			val pInfo = applicationContext.packageManager.getPackageInfo(applicationContext.packageName,0)
			versionName = pInfo?.versionName
		} catch (e: Exception){
			//do nothing
		}
		// Feed pipeline: searchParameterLive goes through ApiRequestMapper to feedLiveData, and
		// SdkActionMapper maps it into liveResult, which getFeed returns.
		feedLiveData = Transformations.switchMap(searchParameterLive, ApiRequestMapper(this))
		liveResult = Transformations.map(feedLiveData, SdkActionMapper.INSTANCE)
		// Same pattern for the server parameter: SessionRequestMapper, then VideosStateMapper into
		// videoFeedIdLive.
		serverFeedLiveData =
			Transformations.switchMap(serverParameterLive, SessionRequestMapper(this))
		videoFeedIdLive =
			Transformations.map(serverFeedLiveData, VideosStateMapper)
	}

	/**
	 * Sends the one-time launch event if it has been built, then always system:activate_app, and
	 * feed:view_page once per instance.
	 */
	private fun reportAppActivation() {
		// appLaunchReported lives in the companion, so only the first instance in the process
		// sends the launch event.
		if(appLaunchFieldMap != null && !appLaunchReported) {
			val urlStr = ServerConfig.getBaseUrl() + "trk/<event_type>"
			val event_type = appLaunchFieldMap!!["event_type"] ?: ""
			// The event type becomes the last path segment, e.g. system:launch_app gives
			// trk/system:launch_app on the base URL.
			val t = urlStr.replace("<event_type>", event_type, true)
			val call = visitorEventWebService?.visitorEvent(
				t,
				appLaunchFieldMap!!,
				headers
			)

			call?.enqueue(KindedCallback(2))
			appLaunchReported = true
		}
		val map = HashMap<String, String>()
		map.clear()
		map["event_type"] = "system:activate_app"
		trackEvent(map)

		if(!viewPageReported) {
			map.clear()
			map["event_type"] = "feed:view_page"
			trackEvent(map)
			viewPageReported = true
		}
	}

	/**
	 * Copies the token and identity values into the shared headers map, which every request from
	 * any instance sends, so it must run before the login reports in completeLogin.
	 */
	private fun applyAuth(pair: Pair<String?, String?>) {
		FireworkSDK.token = pair.first
		headers.put("Authorization", "bearer: " + pair.first)
		headers["session_id"] = sessionId
		headers["publisher_client_id"] = publisherClientId
		headers["visitor_id"] = visitorId
		headers["uuid"] = appid
		uuid = appid
		headers["User-Agent"] = SdkInfo.getUserAgent(applicationContext, bundle_id)
	}

	/**
	 * Called for each playback; it records the count, reports milestones and may start a native ad
	 * load.
	 */
	fun onVideoPlaybackCount(cnt: Int) {
		playbackCount = cnt
		reportVideoMilestone(cnt)
		// Because the test is strict equality, once the counter passes nativeAdFrequency no
		// further ads load until resetVideoSinceAd runs.
		videoSinceAd++
		if (videoSinceAd == nativeAdFrequency) {
			// With no native ad unit, reaching the frequency does nothing.
			if (nativeAdUnit != null) {
				val builder = AdLoader.Builder(applicationContext, nativeAdUnit!!)
				adLoader = builder.forUnifiedNativeAd(ConfigFetcher(this))
					.withAdListener(DefaultAdListener())
					.withNativeAdOptions(
						NativeAdOptions.Builder().setVideoOptions(
							VideoOptions.Builder()
								.setStartMuted(false) // startMuted default = true.
								.build()
						)
							.setRequestMultipleImages(true)
							.build()
					)
					.build()

				// Asks for one ad; ConfigFetcher receives it.
				adLoader.loadAds(AdRequest.Builder().build(), 1);
			}

		}

	}

	/**
	 * The first call fills the shared jsonObject with fixed context fields, and later calls only
	 * replace video_ids and the timestamps, so mode stays whatever the first call passed.
	 */
	fun reportThumbnailImpression(videoIds : String, mode : String){
		if(jsonObject.isNull("context")) {
			jsonObject.put("publisher_client_id", publisherClientId)
			jsonObject.put("embed_instance_id", embedInstanceId)
			jsonObject.put("placement", "unknown")
			jsonObject.put("mode", mode)
			jsonObject.put("context", "publisher")
			jsonObject.put("app_context_type", "embed_grid")
			jsonObject.put("placement", "unknown")
			jsonObject.put("country", SdkInfo.getCountry())
			jsonObject.put("locale", SdkInfo.getLanguage())
			jsonObject.put("product", "embed.android.sdk")
			jsonObject.put("product_version", SdkInfo.getSdkVersionString())
			jsonObject.put("os", "Android")
			jsonObject.put("os_version", Build.VERSION.RELEASE)
			jsonObject.put("track_version", "v3.0.0")
			jsonObject.put("platform", "Android")
			jsonObject.put("mode", mode)
		}
		jsonObject.put("video_ids", videoIds)
		jsonObject.put("displayed_at", SdkInfo.getUtcTimestamp())
		jsonObject.put("displayed_at_local", SdkInfo.getLocalTimestamp())

		fireworkWebService.thumbnailImpression(jsonObject.toString(), headers).enqueue(KindedCallback(7))
	}

	/**
	 * Writes the videos from other into source after candidatePosition, skipping any encodedId
	 * already in map, and rebuilds source in place so callers keep the same list.
	 */
	fun mergeVideos(
		source: ArrayList<Video>,
		other: List<Video>,
		candidatePosition: Int
	) {
		val localMap = map
		val mightAdd = source.size + other.size
		val merged = ArrayList<Video>(mightAdd)
		merged.addAll(source)
		var offset = 0
		for (v in other) {
			if (!localMap.containsKey(v.encodedId)) {
				// Slot offsets start two past candidatePosition and advance for skipped videos
				// too: with candidatePosition 1 and size 5, other[0] replaces index 3, other[1]
				// replaces index 4, and other[2] is appended.
				val position = candidatePosition + 1 + offset + 1
				if (position >= merged.size) {
					merged.ensureCapacity(position)
					merged.add(v)
				} else merged[position] = v
				localMap[v.encodedId] = position
			}
			offset++
		}
		// source is refilled from merged rather than reassigned because callers hold a reference
		// to it.
		source.clear()
		source.addAll(merged)
		merged.clear()
	}

	/**
	 * Records each ad video's encodedId with its index, e.g. [a, b] gives a→0 and b→1, so
	 * mergeVideos skips them later.
	 */
	fun indexVideos(adResponses: List<Video>) {
		//loop through videos that will be used for the display ad and add their position to a Map
		var position = 0
		for (v in adResponses) {
			map[v.encodedId] = position
			position++
		}
	}

	/**
	 * Everything here is shared by all FireworkSDK instances in the process.
	 */
	companion object {
		const val CONTEXT = "publisher"

		/**
		 * visitorId, sessionId and publisherClientId are read into headers and every payload; the
		 * code that assigns them is outside this class body.
		 */
		@JvmStatic var visitorId: String = "unknown"
		@JvmStatic var sessionId: String = "unknown"

		/** publisher_client_id as obtained by the distribution web service */
		@JvmStatic var publisherClientId: String = "unknown"
		@JvmStatic var recId: String = ""
		private var advertisingId : String? = null

		// Switches between Web or Android Device
		@JvmStatic var deviceType: Int = 0
			private set

		@JvmStatic var trojanAppId : String? = null
		@JvmStatic var trojanBundleId : String? = null

		/**
		 * Set from the login pair in applyAuth.
		 */
		@JvmStatic var token: String? = null
			private set
		private val labels = hashMapOf("cs_ucfr" to "")

		/**
		 * Shared request headers, filled by applyAuth and passed to every web-service call.
		 */
		val headers: HashMap<String, String> by lazy {
			HashMap<String, String>()
		}

		/**
		 * Built on first use against the base URL; trackEvent and reportAppActivation send through
		 * it.
		 */
		private val visitorEventWebService: VisitorEventWebService? by lazy {
			HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
			val client = OkHttpClient.Builder().build()
			val retrofit = Retrofit.Builder()
				.baseUrl(ServerConfig.getBaseUrl())
				.client(client)
				.addConverterFactory(ScalarsConverterFactory.create())
				.addConverterFactory(GsonConverterFactory.create())
				.build()

			retrofit.create(VisitorEventWebService::class.java)
		}

		/**
		 * Because it is lazy, an empty pixel URL at first access leaves this null for the rest of
		 * the process, and firePixel then does nothing.
		 */
		val pixelWebService: PixelWebService? by lazy {
			if (ServerConfig.getPixelUrl() == "") {
				// service stays null if pixel url is not defined
				null
			} else {
				HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
				val client = OkHttpClient.Builder().build()
				val retrofit = Retrofit.Builder()
					.baseUrl(ServerConfig.getPixelUrl())
					.client(client)
					.addConverterFactory(ScalarsConverterFactory.create())
					.addConverterFactory(GsonConverterFactory.create())
					.build()
				retrofit.create(PixelWebService::class.java)
			}
		}

		/**
		 * Main Retrofit service for impressions, clicks, feed and ad configuration calls.
		 */
		val fireworkWebService: FireworkWebService by lazy {
			HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
			val client = OkHttpClient.Builder().build()

			val retrofit = Retrofit.Builder()
				.baseUrl(ServerConfig.getApiUrl())
				.client(client)
				// The callbacks set LiveData and post with Handler(): they run on the main thread,
				// as Retrofit gives them on Android (not on other JVMs).
				.callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
				.addConverterFactory(ScalarsConverterFactory.create())
				.addConverterFactory(GsonConverterFactory.create())
				.build()

			retrofit.create(FireworkWebService::class.java)
		}

		/** shared across all instances of FireworkSDK */
		@JvmStatic val singletonMap = HashMap<Int, FireworkSDK>()

		// Required Track Fields
		@JvmStatic var playUid: String = ""
	    /**
	     * loginReported makes session:login go out once per process; appLaunchReported does the
	     * same for the launch event.
	     */
	    private var loginReported = false
	    private var appLaunchReported = false

		/**
		 * Tracks the CacheService binding so completeLogin binds once and destroy unbinds only if
		 * bound.
		 */
		@JvmStatic var bound: Boolean = false
	    @JvmStatic var mCacheService: CacheService2? = null
		private var bindRequested = false

		/** Connection to the CacheService object */
		private val mCacheServiceConnection = object : ServiceConnection {
			// The binder is cast to CacheService.LocalBinder, so the service must return that
			// type.
			override fun onServiceConnected(className: ComponentName, service: IBinder) {
				// We've bound to CacheService, cast the IBinder and keep the service instance
				bound = true
				mCacheService = service as CacheService2
			}

			// Only the flag is cleared here; mCacheService keeps its last value until destroy.
			override fun onServiceDisconnected(arg0: ComponentName) {
				bound = false
			}
		}

		// cache is released and nullified when the last singleton is destroyed
		// shared across all instances of FireworkSDK
		@JvmStatic var cache: SimpleCache? = null
			private set

		@JvmStatic var nowPlayingDataModel: PlaybackEventHub? = null
			private set
		private var videoPlaybackTracker: CacheMarker? = null

		private var itemClickListener: ItemEventListener? = null

		// shared across all instances of FireworkSDK
		@JvmStatic val videoMap = Hashtable<String, Video>()

		/**
		 * Finishes login for an instance, and the order matters. applyAuth fills headers before
		 * any report, the repository exists before feed calls, and the metadata maps are built
		 * before the login and activation events that merge them. Listeners are notified once, and
		 * the shared cache and service are created only if absent.
		 */
		@JvmStatic
		fun completeLogin(sdk: FireworkSDK, pair: Pair<String?, String?>) {
			// Check for Device Type
			val ai = sdk.applicationContext.packageManager.getApplicationInfo(
				sdk.applicationContext.packageName,
				PackageManager.GET_META_DATA
			)
			// A DeviceType meta-data entry equal to tv, ignoring case, gives 1; any other string
			// gives 0; a missing entry keeps the previous value.
			val name = ai.metaData?.get("DeviceType")
			if (name != null && name is String) {
				deviceType = if (name.toLowerCase() == "tv") 1  else 0
			}

			advertisingId = FireworkRepository.aid

			sdk.applyAuth(pair)
			sdk.fireworkRepository = FireworkRepository()
			sdk.tokenReceived = true
			// The UUID without dashes is 32 characters, which Base64 turns into 44 characters; the
			// first 25 are kept and lowercased as the instance id.
			val uuid: String = UUID.randomUUID().toString()
			val embedInstanceIdFirst: String = uuid.replace("-", "")
			sdk.embedInstanceId =
			    Base64.encodeToString(embedInstanceIdFirst.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
					.substring(0, 25).toLowerCase(Locale.ENGLISH)

			// Report embed_instance_id
			val jsonObject = JSONObject()
			jsonObject.put("locale", SdkInfo.getLanguage())
			jsonObject.put("product", "embed.android.sdk")
			jsonObject.put("product_version", SdkInfo.getSdkVersionString())
			jsonObject.put("app_context_type", "embed_grid")
			jsonObject.put("context", "publisher")
			jsonObject.put("embed_instance_id", sdk.embedInstanceId)
			jsonObject.put("keywords", "")
			jsonObject.put("mode", sdk.mode)
			jsonObject.put("placement", "unknown")
			jsonObject.put("publisher_client_id", publisherClientId)
			// Failures of this report are ignored.
			fireworkWebService
				.reportEmbedInstanceId(jsonObject.toString(), headers)
				.enqueue(KindedCallback(3))

			// bundle metadata
			sdk.fieldMap.clear()
			// A missing advertising id is sent as the literal text null.
			sdk.fieldMap["advertising_id"] = advertisingId ?: "null"
			sdk.fieldMap["platform"] = "Android"
			sdk.fieldMap["product"] = "embed.android.sdk"
			sdk.fieldMap["product_version"] = SdkInfo.getSdkVersion()
			sdk.fieldMap["publisher_client_source"] = sdk.applicationContext.packageName
			sdk.fieldMap["publisher_client_version"] = sdk.versionName ?: "Not Available"
			sdk.fieldMap["device_id"] = sdk.deviceId
			// session_id comes from headers, which applyAuth just filled.
			sdk.fieldMap["session_id"] = headers["session_id"] ?: ""
			sdk.fieldMap["context"] = "publisher"
			sdk.fieldMap["_publisher_client_id"] = publisherClientId
			sdk.fieldMap["visitor_id"] = visitorId

			// segmentFieldMap mirrors fieldMap, so it is refilled after fieldMap on every login.
			sdk.segmentFieldMap.clear()
			sdk.segmentFieldMap.putAll(sdk.fieldMap)
			sdk.segmentFieldMap["app_context_type"] = "embed_player"
			//Report Login Track
			val map = HashMap<String, String>()
			map["event_type"] = "session:login"
			map["login_type"] = "guest"
			map["user_type"] = "guest"
			map["session_id"] = headers["session_id"] ?: ""

			if(!loginReported) {
				loginReported = true
				sdk.trackEvent(map)
			}

			// Called after fieldMap is ready so the activation events carry the login metadata.
			sdk.reportAppActivation()

			// Each listener is told of success with the token; the cache and service setup inside
			// only runs while shared state is still missing.
			for (g in sdk.listeners) {
				g.onSuccess(pair.first)
				g.onFinished()

				// Instantiate Singletons Encapsulated in FireworkSDK class
				if (nowPlayingDataModel == null) {
					nowPlayingDataModel = PlaybackEventHub()
				}
				if (cache == null) {

					// Media files go to the fwmedia folder under the app cache directory.
					val fireworkMediaDirectory = File(sdk.applicationContext.cacheDir, "fwmedia")
					val cacheEvictor = NoOpCacheEvictor()

					FireworkSDK.cache = SimpleCache(fireworkMediaDirectory, cacheEvictor, StandaloneDatabaseProvider(sdk.applicationContext))

					RxJavaPlugins.setErrorHandler(UndeliverableErrorFilter.INSTANCE)

					// Binding is skipped when a service is already held or bound.
					if (!bound && mCacheService == null) {
						val serviceIntent = Intent(sdk.applicationContext, CacheService::class.java)
						if (!bound) {
							sdk.applicationContext.bindService(
								serviceIntent,
								mCacheServiceConnection,
								Context.BIND_AUTO_CREATE
							)
							bindRequested = true
						}
					}
				}
			}

			// Cleared so a later login does not notify the same listeners again.
			sdk.listeners.clear()

			Thread(ResumeSessionTask.INSTANCE).start()

			// load the ad configuration if it is not known yet
			if (sdk.adObject == null) {
				// The ad configuration is fetched only while adObject is unset; AuthClickListener
				// handles the reply.
				fireworkWebService.getAdConfiguration(sdk.appid, headers)
					.enqueue(AuthClickListener(sdk))
			}
		}

		/**
		 * Fires a tracking URL through the pixel service, or does nothing when that service is
		 * null.
		 */
		@JvmStatic
		fun firePixel(url: String) {
			pixelWebService?.reportVastEvent(url)?.enqueue(KindedCallback(5))
		}

		// Accessors for the library's Java helpers and its other classes.
		@JvmStatic fun getFireworkRepository(sdk: FireworkSDK) = sdk.fireworkRepository
		@JvmStatic fun getAppid(sdk: FireworkSDK) = sdk.appid
		@JvmStatic fun getBundleId(sdk: FireworkSDK) = sdk.bundle_id
		@JvmStatic fun getDeviceId(sdk: FireworkSDK): String? = sdk.deviceId
		@JvmStatic fun getAppContext(sdk: FireworkSDK) = sdk.applicationContext
		@JvmStatic fun getListeners(sdk: FireworkSDK) = sdk.listeners
		@JvmStatic fun applyAuthFor(sdk: FireworkSDK, pair: Pair<String?, String?>) = sdk.applyAuth(pair)
		@JvmStatic fun reportVideoMilestoneFor(sdk: FireworkSDK, count: Int) = sdk.reportVideoMilestone(count)
		@JvmStatic fun setNativeAdUnitFor(sdk: FireworkSDK, unit: String?) { sdk.nativeAdUnit = unit }
		@JvmStatic fun setNativeAdFrequencyFor(sdk: FireworkSDK, frequency: Int) { sdk.nativeAdFrequency = frequency }

	}

	/**
	 * Wraps a VideoPixelVastSource for one video and its extra data.
	 */
	fun getVideoObservable(encodedId: String, dataMap: HashMap<String, String>) =
		Observable.create(VideoPixelVastSource(this, encodedId, dataMap))

	fun getSegmentObservable(id: String?) =
		Observable.create(VastUrlSource(this, id))

	/**
	 * The view's tag must be a String that ActionType.parse accepts, and the video must have an
	 * action URL; otherwise nothing is reported or opened.
	 */
	fun onActionClick(rootView: View, video: Video) {
		val tag = rootView.tag
		if (tag is String) {
			val actionType = ActionTypeParser.parse(tag) ?: return
			actionUrlMap[video.encodedId] = video.actionUrl ?: return

			// Report action click
			val context = rootView.context
			val videoId = video.encodedId

			val jsonObject = JSONObject()
			jsonObject.put("app_context_type", "embed_player")
			jsonObject.put("context", "publisher")
			jsonObject.put("publisher_client_id", publisherClientId)
			jsonObject.put("embed_instance_id", embedInstanceId)
			jsonObject.put("placement", "unknown")
			jsonObject.put("mode", "fullscreen")
			jsonObject.put("locale", SdkInfo.getLanguage())
			jsonObject.put("os", "Android")
			jsonObject.put("os_version", Build.VERSION.RELEASE)
			jsonObject.put("platform", "Android")
			jsonObject.put("product", "embed.android.sdk")
			jsonObject.put("product_version", SdkInfo.getSdkVersionString())
			jsonObject.put("play_uid", playUid)

			jsonObject.put("track_version", "v3.0.0")

			fireworkWebService
				.actionClicked(
					videoId, jsonObject.toString(),
					headers
				)
				.enqueue(KindedCallback(0))
			actionType.name

			// Click trackers are fired before the click-through URL, and both only when present
			// for this video.
			val clickTrackers = clickTrackingMap[videoId]
			clickTrackers?.forEach { trackingUrl ->
				firePixel(trackingUrl)
			}
			val clickThrough = clickThroughMap[videoId]
			clickThrough?.let { clickThroughUrl ->
				firePixel(clickThroughUrl)
			}

			// The variant comes from the shared videoMap, or is empty if the video is not there.
			val map = hashMapOf("event_type" to "engagement:click_cta")
			map["embed_instance_id"] = embedInstanceId
			map["_video_id"] = videoId
			map["play_uid"] = playUid
			map["mode"] = "fullscreen"
            map["variant"] = videoMap[videoId]?.variant ?: ""
			trackEvent(map)

			// Buy, View, JoinCommunity and Download all open the action URL in
			// FireworkWebClientActivity; other action types only report the click.
			val actionTypeName = actionType.name
			if (actionTypeName == ActionType.Buy.name || actionTypeName == ActionType.View.name ||
				actionTypeName == ActionType.JoinCommunity.name
			) {
				val clickUrl = actionUrlMap[videoId]
				if (clickUrl != null) {
					val intent = Intent(context, FireworkWebClientActivity::class.java)
					intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
					intent.putExtra("action_url", clickUrl)
					context.startActivity(intent)
				}
			} else if (actionTypeName == ActionType.Download.name) {
				val clickUrl = actionUrlMap[videoId]
				if (clickUrl != null) {
					val intent = Intent(context, FireworkWebClientActivity::class.java)
					intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
					intent.putExtra("action_url", clickUrl)
					context.startActivity(intent)
				}
			}
		}
	}

	/**
	 * Must run on the main thread, and only after completeLogin has set fireworkRepository.
	 */
	fun refreshFeed() {
		if (Looper.myLooper() != Looper.getMainLooper()) { // Check to make sure that this is the main thread
			throw IllegalThreadStateException("getFeed method must be called on the main (UI) thread")
		} else {
			fireworkRepository.loadSuggestedFeed(fireworkWebService, embedInstanceId, headers)
		}
	}

	/**
	 * Tells the server the video was viewed; failures are ignored.
	 */
	fun markVideoViewed(videoId: String) {
		// publisher_client_id, embed_instance_id, placement, and mode
		val jsonObject = JSONObject()
		jsonObject.put("publisher_client_id", publisherClientId)
		jsonObject.put("embed_instance_id", embedInstanceId)
		jsonObject.put("placement", "unknown")
		jsonObject.put("mode", "fullscreen")
		fireworkWebService
			.markVideoViewed(
				videoId, jsonObject.toString(),
				headers
			)
			.enqueue(KindedCallback(1))
	}

	/**
	 * A null video is ignored; a negative index clears the now-playing state.
	 */
	fun onVideoChanged(i: Int, video: Video?) {
		if (video != null) {
			if (i < 0) { // clear UI
				nowPlayingDataModel?.clearNowPlaying()
			} else { // video play position has changed
				nowPlayingDataModel?.sendNowPlayingVideo(video)
				mCacheService?.nowPlaying(i)
				// A refresh fires only when moving forward by more than two: after
				// lastRequestIndex 0, index 3 refreshes and sets it to 3, index 5 does not, and
				// backward moves never do.
				val deltaPosition = i - lastRequestIndex
				if (deltaPosition > 2) {
					// more than 2 positions away refresh content
					refreshFeed()
					lastRequestIndex = i;
				}
				markVideoViewed(video.encodedId)
			}
		}
	}

	/**
	 * Removes this instance and its observer. The shared service binding, now-playing model and
	 * cache are released only when no instance remains in singletonMap.
	 */
	fun destroy(id: Int) {
		singletonMap.remove(id)
		// Remove observer
		ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
		listeners.clear()
		map.clear()
		tokenReceived = false
		if (singletonMap.size == 0) {
			if (bound || bindRequested) {
				applicationContext.unbindService(mCacheServiceConnection)
				bound = false
				bindRequested = false
				mCacheService = null
			}
			nowPlayingDataModel = null
			// Nulling the cache lets the next completeLogin create a fresh one.
			if (cache != null) {
				cache!!.release()
				cache = null
			}
		}
	}

	/**
	 * Throws off the main thread; each call sets the search parameter again, which re-runs the
	 * switchMap, and returns the same liveResult object.
	 */
	fun getFeed(): LiveData<SdkActionResult> {

		if (Looper.myLooper() != Looper.getMainLooper()) { // Check to make sure that this is the main thread
			throw IllegalThreadStateException("getFeed method must be called on the main (UI) thread")
		}

		searchParameterLive.value = ""
		return liveResult
	}

	/**
	 * Main thread only; it notifies itemClickListener, marks the play as clickplay, then starts
	 * PlaybackActivity.
	 */
	fun openPlayback(
		context: Context, position: Int, videoToSend: Video,
		feedId: Int, enableShare: Boolean, autoPlayNextVideo: Boolean
	) {
		if (Looper.myLooper() != Looper.getMainLooper()) { // Check to make sure that this is the main thread
			throw IllegalThreadStateException("getFeed method must be called on the main (UI) thread")
		} else {
			itemClickListener?.onItemClick(position)
			itemClickListener?.onVideoStatusUpdate(videoToSend.caption ?: "Not Available", videoToSend.encodedId, videoToSend.duration)
			playTrigger = "clickplay"
			val intent = Intent(context, PlaybackActivity::class.java)

			intent.flags =  Intent.FLAG_ACTIVITY_SINGLE_TOP
			// PlaybackActivity must read the position under this exact key.
			intent.putExtra("poisition", position)
			intent.putExtra("app_id", appid)
			intent.putExtra("page_type", "") // placeholder for now.
			intent.putExtra("bundle_id", bundle_id)
			intent.putExtra("feed_id", feedId)
			intent.putExtra("enable_share", enableShare)
			intent.putExtra("auto_play_next_video", autoPlayNextVideo)
			context.startActivity(intent)
		}
	}

	/**
	 * The payload is always built, but only a downward scroll sends it.
	 */
	fun reportScroll(visibleVideos: String?, isScrollingDown: Boolean) {
		val jsonObject = JSONObject()
		jsonObject.put("viewport_video_ids", visibleVideos)
		jsonObject.put("publisher_client_id", publisherClientId)
		jsonObject.put("embed_instance_id", embedInstanceId)
		jsonObject.put("placement", "unknown")
		jsonObject.put("mode", mode)
		// only downward scrolls are reported
		if (isScrollingDown) {
			fireworkWebService.scrollVideos(jsonObject.toString(), headers)
				.enqueue(KindedCallback(0))
		}
	}

	/**
	 * Does nothing until login has created the repository; otherwise it passes the list on and
	 * gives the now-playing model the encodedIds in list order, keeping each video in videoMap
	 * under its id.
	 */
	fun updateVideos(videos: ArrayList<Video>) {
		if (::fireworkRepository.isInitialized) {
			fireworkRepository.addVideos(videos)
			val size = videos.size

			val keyList = ArrayList<String>(size)
			for (v in videos) {
				val key: String = v.encodedId

				keyList.add(key)
				videoMap[key] = v
			}

			nowPlayingDataModel?.setNowPlayingVideoList(keyList)
		}
	}

	/**
	 * Adds the identity fields to the caller's JSON object, changing it in place, before posting
	 * it.
	 */
	fun engageVideo(videoId: String, engageJson: JSONObject) {
		engageJson.put("publisher_client_id", publisherClientId)
		engageJson.put("embed_instance_id", embedInstanceId)

		fireworkWebService.postEngageVideo(videoId, engageJson.toString(), headers)
			.enqueue(KindedCallback(2))
	}

	/**
	 * The play-segment call goes out only when no pixel URL is set.
	 */
	fun playSegments(videoId: String) {
		val pixelUrl = ServerConfig.getPixelUrl()

		// If no pixel URL is provided, report fireplay event manually
		if (pixelUrl.isEmpty()) {
			fireworkWebService.playSegments(
				videoId,
				headers
			).enqueue(KindedCallback(6))
		}
	}

	/**
	 * A null id sends nothing.
	 */
	fun postCtaImpression(videoId: String?) {
		// publisher_client_id, embed_instance_id, video_id, & mode
		if (videoId != null) {
			val jsonObject = JSONObject()
			jsonObject.put("publisher_client_id", publisherClientId)
			jsonObject.put("embed_instance_id", embedInstanceId)
			jsonObject.put("video_id", videoId)
			jsonObject.put("mode", "fullscreen")
			jsonObject.put("app_context_type", "embed_player")
			jsonObject.put("context", "publisher")
			jsonObject.put("placement", "unknown")
			jsonObject.put("displayed_at", SdkInfo.getUtcTimestamp())
			jsonObject.put("displayed_at_local", SdkInfo.getLocalTimestamp())
			jsonObject.put("country", SdkInfo.getCountry())
			jsonObject.put("locale", SdkInfo.getLanguage())
			jsonObject.put("os", "Android")
			jsonObject.put("os_version", Build.VERSION.RELEASE)
			jsonObject.put("platform", "Android")
			jsonObject.put("product", "embed.android.sdk")
			jsonObject.put("product_version", SdkInfo.getSdkVersionString())
			jsonObject.put("play_uid", playUid)
			jsonObject.put("track_version", "v3.0.0")
			jsonObject.put("duration", 7)
			fireworkWebService.postEmbedCtaImpression(
				jsonObject.toString(),
				headers
			).enqueue(KindedCallback(4))
		}

	}

	/**
	 * A null variant is sent as an empty string.
	 */
	fun postEmbedClick(videoId: String, variant: String?, videoIds: String?) {
		// variant, viewport_video_ids, publisher_client_id, embed_instance_id & mode
		val jsonObject = JSONObject()
		jsonObject.put("variant", variant ?: "")
		jsonObject.put("viewport_video_ids", videoIds)
		jsonObject.put("publisher_client_id", publisherClientId)
		jsonObject.put("embed_instance_id", embedInstanceId)
		jsonObject.put("mode", mode)
		fireworkWebService.postEmbedClick(videoId, jsonObject.toString(), headers).enqueue(KindedCallback(3))
	}

	/**
	 * Posts a grid impression with the device, locale and product fields and the current
	 * timestamps.
	 */
	fun postEmbedImpression() {
		val jsonObject = JSONObject()
		jsonObject.put("app_context_type", "embed_grid")
		jsonObject.put("context", "publisher")
		jsonObject.put("publisher_client_id", publisherClientId)
		jsonObject.put("embed_instance_id", embedInstanceId)
		jsonObject.put("placement", "unknown")
		jsonObject.put("mode", mode)
		jsonObject.put("displayed_at", SdkInfo.getUtcTimestamp())
		jsonObject.put("displayed_at_local", SdkInfo.getLocalTimestamp())
		jsonObject.put("country", SdkInfo.getCountry())
		jsonObject.put("locale", SdkInfo.getLanguage())
		jsonObject.put("os", "Android")
		jsonObject.put("os_version", Build.VERSION.RELEASE)
		jsonObject.put("platform", "Android")
		jsonObject.put("product", "embed.android.sdk")
		jsonObject.put("product_version", SdkInfo.getSdkVersionString())
		jsonObject.put("track_version", "v3.0.0")

		fireworkWebService.postEmbedImpression(jsonObject.toString(), headers)
			.enqueue(KindedCallback(5))
	}

	/**
	 * Only exact counts of 10, 20, 30 and 40 map to an event; any other count, such as 50, gives
	 * an empty type and nothing is sent.
	 */
	private fun reportVideoMilestone(count: Int) {
		// Only every tenth video up to 40 is a milestone
		val eventType = when (count) {
			10 -> "engagement:watch_10_videos_reached"
			20 -> "engagement:watch_20_videos_reached"
			30 -> "engagement:watch_30_videos_reached"
			40 -> "engagement:watch_40_videos_reached"
			else -> ""
		}
		if (eventType.isNotEmpty()) {
			val map = HashMap<String, String>()
			map["event_type"] = eventType
			trackEvent(map)
		}
	}

	/**
	 * Reports a rotate-reveal for the given video, with its variant from videoMap or an empty
	 * string.
	 */
	fun reportRotateReveal(recommendationId: String) {
		val map = hashMapOf("event_type" to "engagement:rotate_reveal_video")
		map["embed_instance_id"] = embedInstanceId
		map["_video_id"] = recommendationId
		map["mode"] = "fullscreen"
		map["play_uid"] = playUid
		map["variant"] = (videoMap[recommendationId]?.variant ?: "")
		trackEvent(map)
	}

	fun markSwipePlay() {
		playTrigger = "swipeplay"
	}

	/**
	 * Runs on process ON_STOP; it stamps idleTime so onAppForegrounded can measure the background
	 * time, reports deactivation and gives up audio focus.
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
	fun  onAppBackgrounded() {
		idleTime = System.currentTimeMillis()
		val map = HashMap<String, String>()
		map["event_type"] = "system:deactivate_app"
		trackEvent(map)
		val listener =
			audioFocusListener
		val am = applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			audioFocusRequest?.let { am.abandonAudioFocusRequest(it) }
		} else if (listener != null) {
			am.abandonAudioFocus(listener)
		}

	}

	/**
	 * Runs on process ON_START, including the first start, when idleTime is 0 and the resume path
	 * is taken.
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	fun onAppForegrounded() {
		// refresh the session after more than 30 minutes in the background
		if(idleTime > 0 && TimeUnit.MINUTES.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS) - TimeUnit.MINUTES.convert(idleTime, TimeUnit.MILLISECONDS) > 30){
			// Both times are truncated to whole minutes first: leaving at minute 100 and returning
			// at minute 131 gives 31, so the session is refreshed, while exactly 30 resumes
			// instead.
			Observable.create(SessionRefresher(this))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(NewSessionConsumer(this), ErrorIgnoringConsumer.INSTANCE)
		} else {
			Thread(ResumeSessionTask.INSTANCE).start()
		}
		idleTime = 0
		// The launch payload is captured once from fieldMap as it is at that moment.
		if(appLaunchFieldMap == null) {
			val map = hashMapOf("event_type" to "system:launch_app")
			val mergedMap = HashMap<String, String>()
			mergedMap.putAll(fieldMap)
			mergedMap.putAll(map)
			mergedMap["client_event_time"] = SdkInfo.getLocalTimestamp()
			mergedMap["client_upload_time"] = SdkInfo.getLocalTimestamp()

			appLaunchFieldMap = mergedMap
		}


		val am = applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
		// API 26 and newer use an AudioFocusRequest; older versions use the stream-based call with
		// a listener.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			val req: AudioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).run {
				this.setAudioAttributes(AudioAttributes.Builder().run {
					setUsage(AudioAttributes.USAGE_MEDIA)
					setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
					build()
				})
				setOnAudioFocusChangeListener(AudioFocusListener(1))
				build()
			}
			audioFocusRequest = req
			am.requestAudioFocus(req)
		} else {
			val listener =
				AudioFocusListener(1)
			audioFocusListener = listener
			am.requestAudioFocus(listener,
				AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN)
		}

		// Run last so the launch payload built above can be sent.
		reportAppActivation()
	}

	/** Handle the Track events reporting */
	fun trackEvent(trackFieldMap: HashMap<String,String>) {
		// Merge order matters: fieldMap first, then the caller's fields, then the identity and
		// time fields, so a caller cannot override session_id, visitor_id, uuid or the timestamps.
		val trackMap = HashMap<String, String>()
		val urlStr = ServerConfig.getBaseUrl() + "trk/<event_type>"

		trackMap.putAll(fieldMap)
		trackMap.putAll(trackFieldMap)
		trackMap["session_id"] = sessionId
		trackMap["_publisher_client_id"] = publisherClientId
		trackMap["embed_instance_id"] = embedInstanceId
		trackMap["visitor_id"] = visitorId
		trackMap["uuid"] = appid

		trackMap["client_event_time"] = SdkInfo.getLocalTimestamp()
		trackMap["client_upload_time"] = SdkInfo.getLocalTimestamp()
		trackMap["position"] = "unknown"

		// A missing event_type leaves the URL ending in trk/.
		val event_type = trackMap["event_type"] ?: ""
		val t = urlStr.replace("<event_type>", event_type, true)
		// If the visitor service is null, no call is made and the event is dropped.
		val call = visitorEventWebService?.visitorEvent(t, trackMap, headers)

		call?.enqueue(KindedCallback(6))
	}

	/**
	 * Returns the live set itself, so callers change this instance's state directly.
	 */
	fun getVideoWatchedSet(): HashSet<String> {
		return videoWatchedSet
	}

	fun getEmbedInstanceId(): String {
		return embedInstanceId
	}

	fun getPlayTrigger(): String {
		return playTrigger
	}

	fun getNav(): String {
		return nav
	}

	/**
	 * Holds the emitter captured by displayAdObservable, or one set through setDisplayAdEmitter.
	 */
	fun getDisplayAdEmitter(): FlowableEmitter<List<Video>>? {
		return displayAdEmitter
	}

	fun setDisplayAdEmitter(emitter: FlowableEmitter<List<Video>>?) {
		displayAdEmitter = emitter
	}

	fun setNav(nav: String) {
		this.nav = nav
	}

	fun isTokenReceived(): Boolean {
		return tokenReceived
	}

	fun getVideoSinceAd(): Int {
		return videoSinceAd
	}

	/**
	 * Re-arms the native ad trigger in onVideoPlaybackCount.
	 */
	fun resetVideoSinceAd() {
		videoSinceAd = 0
	}

	fun getPlaybackCount(): Int {
		return playbackCount
	}
	fun getBannerAdLoop(): Int {
		return bannerAdLoop
	}

	fun setBannerAdLoop(i: Int) {
		bannerAdLoop = i
	}

	fun getBannerAdUnit(): String? {
		return bannerAdUnit
	}

	fun setBannerAdUnit(bannerAdUnit: String?) {
		this.bannerAdUnit = bannerAdUnit
	}

}

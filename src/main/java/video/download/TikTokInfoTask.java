/*
 * Looks up a short-video page through an external info service and, when the answer holds a
 * playable file, adds it to the current tab's video list. doInBackground builds the service
 * request from the page URL and fetches it with OkHttp only when no cached answer exists in the
 * cache directory. It then reads the cached text back and parses it with Gson. The videoListed
 * flag it sets is read by onPostExecute on the UI thread, which either schedules DelayedShowTask
 * or shows a failure toast; both paths then report to LoadingManager.
 */
package video.download;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bharat.browser.R;
import com.lorbevel.browser.fcm.crashlytics.CrashLogHelper;
import com.lorbevel.browser.fcm.crashlytics.CrashLogLevel;
import com.lorbevel.browser.ui.BrowserMainActivity;
import com.lorbevel.browser.videodownloader.VideoDownloaderBean;
import com.lorbevel.browser.videodownloader.VideoDownloaderItem;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import app.browser.BrowserUtils;
import app.browser.data2.SettingsStore;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class TikTokInfoTask extends AsyncTask<Void, Void, Void> {

	/**
	 * Holds one cached answer per request URL, in a file named by that URL's hash code.
	 */
	private final File cacheDir;
    private String url;
    /**
     * Set only once an entry has reached the video list, and onPostExecute branches on it.
     * AsyncTask makes the value written on the worker thread visible there.
     */
    private boolean videoListed;

    public TikTokInfoTask(File cacheDir, String url) {
        this.url = url;
        this.cacheDir = cacheDir;
    }

	@Override
	protected Void doInBackground(Void[] params) {

		// Looper.prepare throws if the thread already has a looper, so it is called only when none
		// is attached.
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}

        // From here on url holds the full request URL rather than the page URL, and the cache key
        // and base URL below are derived from it. The info service's base URL is a setting.
        this.url = SettingsStore.getInstance(BrowserMainActivity.getInstance()).getTikTokInfoUrl() + "tiktok/info?url=" + Uri.encode(this.url) + "&hd=1";

		Uri uri = Uri.parse(url);

		String domainName;
		// Host and scheme must both parse and the URL must start with http; otherwise nothing is
		// fetched and onPostExecute reports failure.
		if (uri.getHost() != null && uri.getScheme() != null
				&& !"file://".startsWith(uri.getScheme())) {
			domainName = url;
		} else {
			return null;
		}

		if (domainName == null || domainName.equals("") || !domainName.startsWith("http")) {
			return null;
		}

		// The same page always maps to the same file, so a repeated lookup skips the network. The
		// name may start with a minus sign, since hashCode can be negative.
		String fileNamePrefix = String.valueOf(domainName.hashCode());
		File   cacheFile = new File(cacheDir, fileNamePrefix);

		// Only a missing file triggers a fetch; an existing file is reused however old it is.
		if (!cacheFile.exists()) {

			OkHttpClient.Builder builder = new OkHttpClient.Builder();
			// callTimeout bounds the whole call, including reading the body, at 30 seconds.
			builder.callTimeout(30 * 1000, TimeUnit.MILLISECONDS);

			OkHttpClient client = builder.build();

			Request.Builder requestBuilder = new Request.Builder();
			requestBuilder.url(url);
			requestBuilder.method("GET", null);
			requestBuilder.header("X-RapidAPI-Key", "YOUR_RAPIDAPI_KEY");
			requestBuilder.header("X-RapidAPI-Host", "tiktok-download-video-no-watermark.p.rapidapi.com");

			Request request = requestBuilder.build();

            try (Response response = client.newCall(request).execute()) {

                // Only a 200 answer with a body is cached. Any other status leaves no file, so the
                // read below finds nothing and the next run fetches again.
                if (response.code() == 200 && response.body() != null) {
                    // string() reads the entire body into memory before it is copied byte by byte
                    // to the cache file.
                    String body = response.body().string();

                    try (ByteArrayInputStream inputStream = new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8));
                         FileOutputStream fileOutputStream = new FileOutputStream(cacheFile)) {
                        int data;
                        while ((data = inputStream.read()) != -1) {
                            fileOutputStream.write(data);
                        }
                        fileOutputStream.flush();
                    } catch (IOException e) {
                        CrashLogHelper.logError(e, "STREAM_READ_WRITE", "f", CrashLogLevel.ERROR);
                    }
                }
            } catch (final IOException e) {
				CrashLogHelper.logError(e, "CALL_RAPID_API", "f", CrashLogLevel.ERROR);
			}

		}

		StringBuilder builder = new StringBuilder();

		// If nothing was cached, FileReader throws FileNotFoundException, which is an IOException,
		// and builder stays empty.
		try (BufferedReader reader = new BufferedReader(new FileReader(cacheFile))) {
			String line;
			// readLine strips line breaks, which JSON text does not need.
			while ((line = reader.readLine()) != null) {
				builder.append(line);
			}
		} catch (IOException e) {
			e.toString();
		}

        try {
            // An empty or failed answer parses to no object and so gives no info.
            JsonElement answer = JsonParser.parseString(builder.toString());
            JsonObject info = answer.isJsonObject() ? answer.getAsJsonObject().getAsJsonObject("data") : null;
            // Without a current tab there is nowhere to list the video, so the task ends with
            // videoListed still false.
            if (BrowserMainActivity.getInstance().getCurrentTabManager().getCurrentTab() == null) return null;
            VideoDownloaderBean videoDownloaderBean = new VideoDownloaderBean();
            String.valueOf(new Date().getTime());
            // The base URL is the service request URL, not the page URL.
            videoDownloaderBean.setBaseUrl(new URI(url));
            videoDownloaderBean.setVideoTitle(buildVideoFileName());
            // The video without its watermark, as the service names it, is listed in the current
            // tab. An answer without it (no "data") ends in the handler below.
            videoDownloaderBean.setSdurl(info.get("play").getAsString());
            // The size is read as a string whatever its JSON type, so a number 1234 becomes
            // "1234". A missing key gives null and ends in the NullPointerException handler.
            videoDownloaderBean.setSdurlSize(info.get("size").getAsString());
            VideoDownloaderItem.addInVideoList(videoDownloaderBean,
                    BrowserMainActivity.getInstance().getCurrentTabManager().getCurrentTab().getTabId(), "tiktok.com");
            // Reached only when parsing and listing both succeeded.
            videoListed = true;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		try {

			// This checks whether this task added a video to the list.
			if (videoListed) {
                // This runs on the UI thread, so the no-argument Handler binds to the main looper
                // and DelayedShowTask runs about 100 ms later.
                new Handler().postDelayed(new DelayedShowTask(0), 100);
            } else {
				final BrowserMainActivity activity = BrowserMainActivity.getInstance();
				final String noVideoFound = BrowserMainActivity.getInstance().getString(R.string.parsing_url_failed);
				// On failure the dialog is dismissed and the parsing_url_failed string is shown as
				// a short toast.
				BrowserUtils.dismissDialog();
				Toast.makeText(activity, noVideoFound, Toast.LENGTH_SHORT).show();
            }

		} catch (Exception e) {
			e.printStackTrace();
		}

		// This sits after the try block, so LoadingManager hears of every finished task, whether
		// it succeeded or not.
		LoadingManager.getInstance().onTaskFinished();
	}

    /**
     * The name joins vid_, the short site name for tiktok.com, an underscore and the current time
     * in milliseconds, ending in .mp4. Calls made in different milliseconds get different names.
     */
    private static String buildVideoFileName() {
        return "vid_" + BrowserUtils.getSiteShortName("tiktok.com") + "_" + new Date().getTime() + ".mp4";
    }

}

/*
 * Reads the video list from the data file once, on first use, and keeps it. register stores the
 * server's base URL, which the play, cover and media links are built from. The info request
 * matches its url parameter to a video, makes sure the clip exists by running ffmpeg from the
 * PATH, then reports the clip's link and file size. Page requests return HTML that embeds the
 * page-state JSON. /media/ first makes a listed video's clip if it is asked for, then serves the
 * named file from the media directory, either whole or as one byte range.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * Stand-in for the TikTok video-info service (video.download.TikTokInfoTask, setting
 * tiktokinfourl) and the video pages it tells of. From data/video_info.json it serves each
 * video's page (/@author/video/id, with its video and the page state that the app's page script
 * reads), its clip (/media/id.mp4, made with Debian's ffmpeg on first request, as the data
 * describes it) and the info request (/tiktok/info?url=page), which it answers for its own pages
 * only. /media/ also serves any other file put in the media directory, whole or by byte range.
 */
public final class VideoInfo implements StandInServer.Endpoints {
    private static final String DATA = "stubs/standin/data/video_info.json";
    private static File mediaDirectory = new File(System.getProperty("java.io.tmpdir"), "standin-media");

    private JsonArray videos;
    private String base;

    /** Where /media/ serves from and clips are made. */
    public static void setMediaDirectory(File directory) {
        mediaDirectory = directory;
    }

    @Override
    public void register(StandInServer server) {
        base = server.url();
        server.handle("/tiktok/info", this::info);
        server.handle("/@", this::page);
        server.handle("/media/", this::media);
    }

    private synchronized JsonArray videos() throws IOException {
        if (videos == null) {
            videos = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("videos");
        }
        return videos;
    }

    /** The video whose page path ("/@author/video/id", any host) this is, or null. */
    private JsonObject videoOf(String pageUrl) throws IOException {
        for (JsonElement element : videos()) {
            JsonObject video = element.getAsJsonObject();
            String path = "/@" + video.get("author").getAsString() + "/video/" + video.get("id").getAsString();
            if (pageUrl != null && (pageUrl.endsWith(path) || pageUrl.contains(path + "?"))) {
                return video;
            }
        }
        return null;
    }

    private StandInServer.Response info(StandInServer.Request request) throws IOException {
        JsonObject video = videoOf(request.query.get("url"));
        JsonObject reply = new JsonObject();
        if (video == null) {
            reply.addProperty("code", -1);
            reply.addProperty("msg", "Url parsing is failed! Please check url.");
            return StandInServer.Response.json(reply.toString());
        }
        File clip = clip(video);
        JsonObject data = new JsonObject();
        data.addProperty("id", video.get("id").getAsString());
        data.addProperty("title", video.get("title").getAsString());
        data.addProperty("duration", video.get("duration").getAsInt());
        data.addProperty("play", base + "media/" + clip.getName());
        data.addProperty("size", clip.length());
        JsonObject author = new JsonObject();
        author.addProperty("unique_id", video.get("author").getAsString());
        data.add("author", author);
        reply.addProperty("code", 0);
        reply.addProperty("msg", "success");
        reply.add("data", data);
        return StandInServer.Response.json(reply.toString());
    }

    /** The page of a video: its player, and the page state listing it as the app's script reads it. */
    private StandInServer.Response page(StandInServer.Request request) throws IOException {
        JsonObject video = videoOf(request.path);
        if (video == null) {
            return null;
        }
        String play = base + "media/" + video.get("id").getAsString() + ".mp4";
        String cover = base + "media/" + video.get("id").getAsString() + ".jpg";
        JsonObject zoomCover = new JsonObject();
        zoomCover.addProperty("240", cover);
        JsonObject item = new JsonObject();
        item.addProperty("id", video.get("id").getAsString());
        JsonObject author = new JsonObject();
        author.addProperty("uniqueId", video.get("author").getAsString());
        item.add("author", author);
        JsonObject media = new JsonObject();
        media.addProperty("id", video.get("id").getAsString());
        media.addProperty("width", video.get("width").getAsInt());
        media.addProperty("ratio", video.get("height").getAsInt() + "p");
        media.addProperty("cover", cover);
        media.addProperty("playAddr", play);
        media.add("zoomCover", zoomCover);
        item.add("video", media);
        JsonObject itemInfo = new JsonObject();
        itemInfo.add("itemStruct", item);
        JsonObject videoData = new JsonObject();
        videoData.add("itemInfo", itemInfo);
        JsonObject module = new JsonObject();
        module.add("videoData", videoData);
        JsonObject state = new JsonObject();
        state.add("SharingVideoModule", module);
        String html = "<!DOCTYPE html><html><head><title>" + video.get("title").getAsString() + "</title></head><body>"
                + "<div><video src=\"" + play + "\" poster=\"" + cover + "\" controls></video></div>"
                + "<script type=\"application/json\" id=\"state\">" + state + "</script></body></html>";
        return StandInServer.Response.text(200, "text/html; charset=utf-8", html);
    }

    private StandInServer.Response media(StandInServer.Request request) throws IOException {
        String name = request.path.substring("/media/".length());
        if (name.isEmpty() || name.contains("/") || name.contains("..")) {
            return null;
        }
        for (JsonElement element : videos()) {
            if (name.equals(element.getAsJsonObject().get("id").getAsString() + ".mp4")) {
                clip(element.getAsJsonObject());
            }
        }
        File file = new File(mediaDirectory, name);
        if (!file.isFile()) {
            return null;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        String range = request.header("Range");
        StandInServer.Response response;
        if (range != null && range.startsWith("bytes=")) {
            // One range, "bytes=from-" or "bytes=from-to", as the download engine asks.
            String[] ends = range.substring("bytes=".length()).split("-", -1);
            // A suffix range such as bytes=-500, which HTTP defines as the last 500 bytes, leaves
            // ends[0] empty, so parseInt throws and the server answers 500. A start beyond the
            // file's length also throws, in copyOfRange, where HTTP would answer 416.
            int from = Integer.parseInt(ends[0]);
            int to = ends[1].isEmpty() ? bytes.length - 1 : Math.min(bytes.length - 1, Integer.parseInt(ends[1]));
            response = new StandInServer.Response(206, contentType(name), Arrays.copyOfRange(bytes, from, to + 1));
            response.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
        } else {
            response = new StandInServer.Response(200, contentType(name), bytes);
        }
        response.headers.put("Accept-Ranges", "bytes");
        return response;
    }

    private static String contentType(String name) {
        if (name.endsWith(".mp4")) {
            return "video/mp4";
        } else if (name.endsWith(".m3u8")) {
            return "application/vnd.apple.mpegurl";
        } else if (name.endsWith(".ts")) {
            return "video/mp2t";
        } else if (name.endsWith(".html")) {
            return "text/html; charset=utf-8";
        }
        return "application/octet-stream";
    }

    /** The clip of a video, made with ffmpeg (a test pattern with a tone) when not there yet. */
    private static synchronized File clip(JsonObject video) throws IOException {
        File clip = new File(mediaDirectory, video.get("id").getAsString() + ".mp4");
        if (clip.isFile()) {
            return clip;
        }
        mediaDirectory.mkdirs();
        String size = video.get("width").getAsInt() + "x" + video.get("height").getAsInt();
        String duration = String.valueOf(video.get("duration").getAsInt());
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-nostdin", "-loglevel", "error", "-y",
                "-f", "lavfi", "-i", "testsrc=duration=" + duration + ":size=" + size + ":rate=25",
                "-f", "lavfi", "-i", "sine=duration=" + duration,
                "-c:v", "mpeg4", "-c:a", "aac", "-shortest", clip.getPath())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        try {
            if (ffmpeg.waitFor() != 0) {
                throw new IOException("ffmpeg could not make " + clip);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        return clip;
    }
}

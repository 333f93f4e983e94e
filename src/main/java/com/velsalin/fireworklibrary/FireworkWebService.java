/*
 * Retrofit declaration of the SDK's HTTP API, where each method describes one request. @Path
 * values fill the braced URL segments, and @Query and @QueryMap values are appended as query
 * parameters. @HeaderMap entries are sent as request headers and @Body strings as the request
 * body. Calling a method only builds a Call; nothing is sent until the caller executes or enqueues
 * it. Relative paths resolve against the base URL of the Retrofit instance, while @Url parameters
 * supply the whole address.
 */
package com.velsalin.fireworklibrary;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface FireworkWebService {

    /**
     * app_id is substituted into the path segment, and Retrofit URL-encodes it by default.
     */
    @GET("embed/publishers/{app_id}/ad_units")
    Call<String> getAdConfiguration(
        @Path("app_id") String app_id,
        @HeaderMap HashMap<String, String> headers
    );

    /**
     * Same path shape as getAdConfiguration, but the response is converted into a VideoFeed.
     */
    @GET("embed/publishers/{app_id}/videos")
    Call<VideoFeed> getServerFeed(
        @Path("app_id") String app_id,
        @HeaderMap HashMap<String, String> headers
    );

    @GET("embed/videos")
    Call<VideoFeed> getVideoFeed(
        @HeaderMap HashMap<String, String> headers,
        @Query("embed_instance_id") String embedInstanceId,
        @Query("publisher_client_id") String pubClientId
    );

    /**
     * Same path as getVideoFeed, with an extra exclude_ids query parameter placed first in the
     * signature.
     */
    @GET("embed/videos")
    Call<VideoFeed> getSuggestedVideoFeed(
        @Query("exclude_ids") String excludeIds,
        @Query("embed_instance_id") String embedInstanceId,
        @Query("publisher_client_id") String pubClientId,
        @HeaderMap HashMap<String, String> headers
    );

    @GET("embed/videos/{video}")
    Call<Video> getVideo(
        @Path("video") String videoId,
        @HeaderMap HashMap<String, String> headers
    );

    @Headers("Content-Type: application/json")
    @POST("embed/instances")
    Call<String> reportEmbedInstanceId(@Body String fireworkEmbedInstance, @HeaderMap HashMap<String, String> headers);

    /**
     * No header map here, so only the fixed Content-Type goes out, to whatever URL the caller
     * passes.
     */
    @Headers("Content-Type: application/json")
    @POST
    Call<String> createSession(@Url String url, @Body String publisherClientId);

    @Headers("Content-Type: application/json")
    @POST("embed/videos/{id}/action_clicks")
    Call<String> actionClicked(
        @Path("id") String id,
        @Body String fireworkActionClick,
        @HeaderMap HashMap<String, String> headers
    );

    @Headers("Content-Type: application/json")
    @POST("embed/scroll_videos")
    Call<String> scrollVideos(@Body String fireworkVideoViewEvent, @HeaderMap HashMap<String, String> headers);

    @Headers("Content-Type: application/json")
    @POST("embed/scroll_end_videos")
    Call<String> scrollVideosEnd(
        @Body String fireworkVideoViewEvent,
        @HeaderMap HashMap<String, String> headers
    );

    @Headers("Content-Type: application/json")
    @POST("embed/thumbnail_impressions")
    Call<String> thumbnailImpression(
        @Body String fireworkCtaImpressionEvent,
        @HeaderMap HashMap<String, String> headers
    );

    @Headers("Content-Type: application/json")
    @POST("embed/cta_impressions")
    Call<String> postEmbedCtaImpression(
        @Body String fireworkCtaImpressionEvent,
        @HeaderMap HashMap<String, String> headers
    );

    /**
     * The embed id fills the path segment; the recommendation event string is the body.
     */
    @Headers("Content-Type: application/json")
    @POST("embed/picked_videos/{id}")
    Call<String> postEmbedClick(
        @Path("id") String embedId,
        @Body String fireworkVideoRecommendationEvent,
        @HeaderMap HashMap<String, String> headers
    );

    @Headers("Content-Type: application/json")
    @POST("embed/impressions")
    Call<String> postEmbedImpression(
        @Body String fireworkVideoRecommendationEvent,
        @HeaderMap HashMap<String, String> headers
    );

    @Headers("Content-Type: application/json")
    @POST("embed/play_segments")
    Call<String> playSegments(@Body String fireworkPlaySegmentsEvent, @HeaderMap HashMap<String, String> headers);

    @Headers("Content-Type: application/json")
    @POST("embed/videos/{video_id}/engagements")
    Call<String> postEngageVideo(
        @Path("video_id") String videoId,
        @Body String fireworkEngagement,
        @HeaderMap HashMap<String, String> headers
    );

    /**
     * The video id goes into the path and the video string into the body.
     */
    @Headers("Content-Type: application/json")
    @POST("embed/videos/{video}/views")
    Call<String> markVideoViewed(
        @Path("video") String videoId,
        @Body String video,
        @HeaderMap HashMap<String, String> headers
    );

    @POST("embed/resume")
    Call<String> resumeSession(@HeaderMap HashMap<String, String> headers);

    /**
     * Fetches a document from an absolute URL chosen at run time, with no extra headers.
     */
    @GET
    Call<String> getVastFile(@Url String url);

    /**
     * Every map entry becomes a query parameter on the pixels path.
     */
    @GET("api/videos/{id}/pixels")
    Call<String> getVideoPixelFile(@Path("id") String id, @QueryMap Map<String, String> queryMap);

    /**
     * Same shape as getVastFile: a GET to a run-time URL with no headers.
     */
    @GET
    Call<String> reportVastEvent(@Url String url);
}

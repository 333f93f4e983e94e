/*
 * Retrofit endpoints for reporting events. One sends a GET to a complete URL given at call time.
 * The other posts a form with a single "_json" field to the relative "play_segments" path, with
 * headers chosen per call.
 */
package com.velsalin.fireworklibrary.api;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PixelWebService {

    @GET
    Call<String> reportVastEvent(@Url String url);

    @POST("play_segments")
    @FormUrlEncoded
    Call<String> playSegments (
            @Field("_json") String json,
            @HeaderMap HashMap<String, String> headers
    );
}

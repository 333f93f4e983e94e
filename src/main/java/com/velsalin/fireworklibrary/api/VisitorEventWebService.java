/*
 * Retrofit endpoint that sends a GET to a URL given at call time, adding query parameters and
 * headers from the two maps.
 */
package com.velsalin.fireworklibrary.api;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface VisitorEventWebService {
    @GET()
    Call<String> visitorEvent(@Url String url, @QueryMap Map<String, String> params, @HeaderMap Map<String, String> headers);
}

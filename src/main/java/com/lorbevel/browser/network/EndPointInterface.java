/*
 * Declares the app's HTTP calls as a Retrofit interface: each method returns a Call that sends
 * nothing until it is executed or enqueued, and the response is converted into the named bean
 * type. Relative paths resolve against the base URL of whichever Retrofit instance creates the
 * implementation.
 */
package com.lorbevel.browser.network;

import com.lorbevel.browser.beans.AffinityApiResponse;
import com.lorbevel.browser.beans.DataServerBean;
import com.lorbevel.browser.beans.IpConfigBean;
import com.lorbevel.browser.beans.NotificationBean;
import com.lorbevel.browser.beans.UpdateUTMBean;
import com.lorbevel.browser.beans.ValidateAppBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import okhttp3.ResponseBody;

public interface EndPointInterface  {

    /**
     * A path of "." posts to the base URL itself, sending the list as the request body through the
     * configured converter.
     */
    @POST(".")
    Call<DataServerBean.Response> getupdateDataServer(@Body List<DataServerBean> info);

    @POST("bba/ver/validateApp")
    Call<ValidateAppBean.Response> validateApp(@Body ValidateAppBean.Request info);

    @POST("bba/ver/updateGCM")
    Call<ValidateAppBean.Response> updateGCM(@Body ValidateAppBean.Request info);

    /**
     * The leading slash makes this path resolve from the host root and drop any path in the base
     * URL, unlike the other relative paths here.
     */
    @FormUrlEncoded
    @POST("/bba/ver/updateUtm")
    Call<UpdateUTMBean.Response> updateUTM(@Field("appId") Integer appid,
                                            @Field("utm_term") String utm_term,
                                            @Field("utm_medium") String utm_medium,
                                            @Field("utm_campaign") String utm_campaign,
                                            @Field("utm_content") String utm_content,
                                            @Field("utm_source") String utm_source);

    @FormUrlEncoded
    @POST("bba/noti/pushOpenedNew")
    Call<NotificationBean.Response> clickedPushNotification(@Field("pushId") Integer pushId);

    @FormUrlEncoded
    @POST("bba/noti/pushReceivedNew")
    Call<NotificationBean.Response> receivedPushNotification(@Field("pushId") Integer pushId);

    @GET("json")
    Call<IpConfigBean> getIpConfigDetails();


    /**
     * All query parameters are fixed in the annotation, so every call asks for the same data.
     */
    @GET("qlapi?o=PARTNER_ID&s=SOURCE_ID&u=com.bharat.browser&itype=cs&f=json&n=4&i=1&is=96x96&ist=3")
    Call<AffinityApiResponse> getAffinityHomeApps();


    /**
     * The caller supplies a full URL that replaces the base URL, and the body comes back raw,
     * without conversion.
     */
    @GET
    Call<ResponseBody> sendImpressionUrlToAffinity(@Url String url);


}

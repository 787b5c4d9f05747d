/*
 * Declares Retrofit endpoints that each get their request address at call time through @Url and
 * return a Call<String>, which the caller must execute or enqueue; the Retrofit instance therefore
 * needs a converter that produces String. The methods differ only in HTTP verb and in how the body
 * is built: from a query map, form fields, a JSON body, multipart parts, or nothing at all. The
 * nested Adapter repeats the same shapes with a BaseApiCallback added as the last parameter.
 */
package com.zalberex.fibp.retrofit;

import androidx.collection.ArrayMap;

import app.net.ssl.BaseApiCallback;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Overloads share a name and differ by parameters, so the argument types the caller passes choose
 * the request shape; for example, passing an ArrayMap to post still picks the Map overload because
 * ArrayMap is a Map.
 */
public interface CmuNetService {

    @GET
    Call<String> get(@Url String url);

    /**
     * Each map entry becomes one query parameter appended to url; Retrofit throws
     * IllegalArgumentException for a null key or value, so every entry must be non-null.
     */
    @GET()
    Call<String> get(@Url String url,
                     @QueryMap Map<String, String> maps);

    /**
     * Sends the map as an application/x-www-form-urlencoded body with one field per entry; null
     * keys or values are rejected here as they are for the query map.
     */
    @FormUrlEncoded
    @POST
    Call<String> post(@Url String url,
                      @FieldMap Map<String, String> maps);

    /**
     * Form body with two fields named data and signature; a null argument for either field is left
     * out of the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST
    Call<String> postShtml(@Url String url,
                           @Field("data") String data,
                           @Field("signature") String signature);

    /**
     * Form-encoded like postShtml, but it carries only the data field and no signature.
     */
    @FormUrlEncoded
    @POST
    Call<String> jsonPostShtml(@Url String url, @Field("data") String data);

    /**
     * The header fixes the content type, and obj is turned into the body by whichever converter
     * the Retrofit instance was built with.
     */
    @Headers("Content-Type:application/json")
    @POST
    Call<String> jsonPost(@Url String url,
                          @Body Object obj);


    @Multipart
    @POST
    Call<String> uploadFile(@Url String url,
                            @Part MultipartBody.Part file
    );

    /**
     * Each element of the list is added as its own part, in list order.
     */
    @Multipart
    @POST
    Call<String> uploadMultiFile(@Url String url,
                                 @Part List<MultipartBody.Part> files
    );


    @POST
    Call<String> post(@Url String url);

    @FormUrlEncoded
    @PUT
    Call<String> put(@Url String url,
                     @FieldMap ArrayMap<String, String> maps);

    /**
     * Like the bare POST, this PUT has no body parameter, so Retrofit sends an empty body.
     */
    @PUT
    Call<String> put(@Url String url);

    @PUT
    @Headers("Content-Type:application/json")
    Call<String> jsonPut(@Url String url,
                         @Body ArrayMap<String, String> maps);

    @PUT
    @Headers("Content-Type:application/json")
    Call<String> jsonPut(@Url String url);

    @DELETE
    @Headers("Content-Type:application/json")
    Call<String> jsonDelete(@Url String url);

    @HTTP(method = "DELETE", hasBody = true)
    @Headers("Content-Type:application/json")
    Call<String> jsonDelete(@Url String url,
                            @Body ArrayMap<String, String> maps);

    @DELETE
    Call<String> delete(@Url String url,
                        @QueryMap ArrayMap<String, String> maps);

    @DELETE
    Call<String> delete(@Url String url);

    @Headers("Content-Type:application/json")
    @POST
    Call<String> jsonPost(@Url String url);

    @Headers("Content-Type:application/json")
    @POST
    Call<String> jsonPost(@Url String url,
                          @Body ArrayMap<String, String> maps);


    /**
     * Mirrors the outer methods with the same annotations; each one takes a BaseApiCallback as its
     * final parameter, which has no annotation.
     */
    interface Adapter {

        @GET()
        Call<String> get(@Url String url,
                         @QueryMap Map<String, String> maps,
                         BaseApiCallback baseApiCallback);

        @POST
        Call<String> post(@Url String url,
                          BaseApiCallback baseApiCallback);

        @FormUrlEncoded
        @POST
        Call<String> post(@Url String url,
                          @FieldMap Map<String, String> maps,
                          BaseApiCallback baseApiCallback);

        @FormUrlEncoded
        @POST
        Call<String> postShtml(@Url String url,
                               @Field("data") String data,
                               @Field("signature") String signature,
                               BaseApiCallback baseApiCallback);

        @FormUrlEncoded
        @POST
        Call<String> jsonPostShtml(@Url String url, @Field("data") String data, BaseApiCallback baseApiCallback);

        @Headers("Content-Type:application/json")
        @POST
        Call<String> jsonPost(@Url String url,
                              @Body Object obj,
                              BaseApiCallback baseApiCallback);


        @Headers("Content-Type:application/json")
        @POST
        Call<String> jsonPost(@Url String url,
                              BaseApiCallback baseApiCallback);

        @Multipart
        @POST
        Call<String> uploadFile(@Url String url,
                                @Part MultipartBody.Part file,
                                BaseApiCallback baseApiCallback
        );

        @Multipart
        @POST
        Call<String> uploadMultiFile(@Url String url,
                                     @Part List<MultipartBody.Part> files,
                                     BaseApiCallback baseApiCallback
        );

        @GET
        Call<String> get(@Url String url,
                         BaseApiCallback baseApiCallback);

        @FormUrlEncoded
        @PUT
        Call<String> put(@Url String url,
                         @FieldMap ArrayMap<String, String> maps,
                         BaseApiCallback baseApiCallback);

        @PUT
        Call<String> put(@Url String url,
                         BaseApiCallback baseApiCallback);

        @PUT
        @Headers("Content-Type:application/json")
        Call<String> jsonPut(@Url String url,
                             @Body ArrayMap<String, String> maps,
                             BaseApiCallback baseApiCallback);

        @PUT
        @Headers("Content-Type:application/json")
        Call<String> jsonPut(@Url String url,
                             BaseApiCallback baseApiCallback);

        @DELETE
        @Headers("Content-Type:application/json")
        Call<String> jsonDelete(@Url String url,
                                BaseApiCallback baseApiCallback);

        @DELETE
        @Headers("Content-Type:application/json")
        Call<String> jsonDelete(@Url String url,
                                @Body ArrayMap<String, String> maps,
                                BaseApiCallback baseApiCallback);

        @DELETE
        Call<String> delete(@Url String url,
                            @QueryMap ArrayMap<String, String> maps,
                            BaseApiCallback baseApiCallback);

        @DELETE
        Call<String> delete(@Url String url,
                            BaseApiCallback baseApiCallback);

        @Headers("Content-Type:application/json")
        @POST
        Call<String> jsonPost(@Url String url,
                              @Body ArrayMap<String, String> maps,
                              BaseApiCallback baseApiCallback);


    }

}

/*
 * Declares the Retrofit endpoints used to reach the server, and ServiceCreator turns this
 * interface into a proxy whose Call objects perform the requests. Every method takes its target
 * through @Url, which Retrofit resolves against the builder's base url: a relative path such as
 * news/list is appended to the base path, while a path starting with a slash or a full address
 * replaces part or all of it. Fixed headers come from @Headers and per-call ones from @Header
 * parameters, and a null @Header value makes Retrofit leave that header out.
 * ResponseConverterFactory reads Call<String> results whole into a String. Form posts send their
 * @FieldMap entries url-encoded, and Retrofit rejects a null map, key or value.
 */
package app.network;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface  ApiService {
    //post增加tenant, timestamp, nonce, version
    @FormUrlEncoded
    @POST
    @Headers({"Content-Type: application/x-www-form-urlencoded","appVersion:20250916","resVersion:1"})
    Call<String> postFormWithTenantHeaders(
            @Header("wToken") String wToken,
            @Url String url,
            @FieldMap HashMap<String, String> params,
            @Header("tenant") String tenant,
            @Header("timestamp") String timestamp,
            @Header("nonce") String nonce,
            @Header("version") String version,
            @Header("User-Agent") String User_Agent
    );

    //post增加tenant, authtoken, timestamp, nonce
    @FormUrlEncoded
    @POST
    @Headers({"Content-Type: application/x-www-form-urlencoded","appVersion:20250916","resVersion:1"})
    Call<String> postFormWithTenantAuth(
            @Header("wToken") String wToken,
            @Header("tenant") String tenant,
            @Header("authtoken") String authtoken,
            @Header("timestamp") String timestamp,
            @Header("nonce") String nonce,
            @Header("version") String version,
            @Url String url,
            @FieldMap HashMap<String, String> params,
            @Header("User-Agent") String User_Agent
    );

    @GET
    Call<String> getWithToken(@Header("wToken") String userName,
                              @Url String path,
                              @Header("User-Agent") String User_Agent
                              );

   /**
    * Form POST with wToken and User-Agent. Unlike postFormSimple, it has no fixed appVersion
    * header, only resVersion.
    */
   @FormUrlEncoded
   @POST
    @Headers({"Content-Type: application/x-www-form-urlencoded","resVersion:1"})
    Call<String> postFormWithToken(@Header("wToken") String userName,
                                   @Url String path,
                                   @FieldMap HashMap<String, String> params,
                                   @Header("User-Agent") String User_Agent
    );

    /**
     * Form POST that adds the fixed appVersion and resVersion headers to wToken and User-Agent,
     * with no tenant, timestamp or signing headers.
     */
    @FormUrlEncoded
    @POST
    @Headers({"Content-Type: application/x-www-form-urlencoded","appVersion:20250916","resVersion:1"})
    Call<String> postFormSimple(
            @Header("wToken") String wToken,
            @Url String url,
            @FieldMap HashMap<String, String> params,
            @Header("User-Agent") String User_Agent
    );

    //返回原始响应体
    @GET
    @Headers({"Content-Type: application/x-www-form-urlencoded","resVersion:1"})
    Call<ResponseBody> getResponseBody(@Header("wToken") String userName,
                                       @Url String path,
                                       @Header("User-Agent") String User_Agent);

    //post增加tenant, authtoken, timestamp, nonce,添加appVersion字段
    @FormUrlEncoded
    @POST
    @Headers({"Content-Type: application/x-www-form-urlencoded","appVersion:20250916","resVersion:1"})
    Call<String> postFormWithAuthHeaders(
            @Header("wToken") String wToken,
            @Url String url,
            @FieldMap HashMap<String, String> params,
            @Header("tenant") String tenant,
            @Header("authtoken") String authtoken,
            @Header("timestamp") String timestamp,
            @Header("nonce") String nonce,
            @Header("version") String version,
            @Header("User-Agent") String User_Agent
    );


    //GET增加tenant, authtoken, timestamp, nonce，添加appVersion字段
    @GET
    @Headers({"Content-Type: application/x-www-form-urlencoded","appVersion:20250916","resVersion:1"})
    Call<String> getWithAuthHeaders(
            @Header("wToken") String userName,
            @Url String path,
            @Header("tenant") String tenant,
            @Header("authtoken") String authtoken,
            @Header("timestamp") String timestamp,
            @Header("nonce") String nonce,
            @Header("version") String vesion,
            @Header("User-Agent") String User_Agent);

    /**
     * Every per-call header, wToken and User-Agent included, must be in the map. Retrofit throws
     * on a null map or on a null key or value, so an absent header has to be left out of the map
     * rather than mapped to null.
     */
    @GET
    @Headers({"Content-Type: application/x-www-form-urlencoded","appVersion:20250916","resVersion:1"})
    Call<String> getWithHeaderMap(@Url String path,@HeaderMap Map<String, String> conf);

    //GET增加tenant, authtoken, timestamp, nonce, uid，添加appVersion字段
    @GET
    @Headers({"Content-Type: application/x-www-form-urlencoded","appVersion:20250916","resVersion:1"})
    Call<String> getWithUid(
            @Header("wToken") String userName,
            @Url String path,
            @Header("tenant") String tenant,
            @Header("authtoken") String authtoken,
            @Header("timestamp") String timestamp,
            @Header("nonce") String nonce,
            @Header("uid") String uid,
            @Header("version") String version,
            @Header("User-Agent") String User_Agent);

    /**
     * JSON POST authenticated by appkey, timestamp and sign headers instead of wToken. The
     * RequestBody passes unchanged through ResponseConverterFactory's request converter, and no
     * User-Agent parameter is set here.
     */
    @POST
    @Headers({"Content-Type: application/json","resVersion:1"})
    Call<String> postJsonBody(@Header("appkey") String appkey,
                              @Header("timestamp") String timestamp,
                              @Header("sign") String sign, @Url String url,
                              @Body RequestBody body);

    //GET增加tenant, authtoken, timestamp, nonce，添加appVersion字段
    @GET
    @Headers({"Content-Type: application/x-www-form-urlencoded","resVersion:1"})
    Call<String> getWithAppVersion(
            @Header("wToken") String userName,
            @Header("tenant") String tenant,
            @Header("authtoken") String authtoken,
            @Header("timestamp") String timestamp,
            @Header("nonce") String nonce,
            @Header("version") String vesion,
            @Header("appVersion") String appVersion,
            @Url String path,
            @Header("User-Agent") String User_Agent);

    //get(tenant, authtoken, timestamp, nonce, version)
    @GET
    @Headers({"Content-Type: application/x-www-form-urlencoded","resVersion:1"})
    Call<String> getWithTenantAuthHeaders(
            @Header("wToken") String userName,
            @Url String path,
            @Header("tenant") String tenant,
            @Header("authtoken") String authtoken,
            @Header("timestamp") String timestamp,
            @Header("nonce") String nonce,
            @Header("version") String vesion,
            @Header("User-Agent") String User_Agent);

    /**
     * GET with a fixed Referer header and no Content-Type or version headers, otherwise taking the
     * same inputs as getWithToken.
     */
    @GET
    @Headers("Referer: mediahub.example")
    Call<String> getWithReferer(@Header("wToken") String userName,@Url String path, @Header("User-Agent") String User_Agent);
}

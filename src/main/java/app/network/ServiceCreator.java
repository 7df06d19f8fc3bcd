/*
 * Builds Retrofit proxies for service interfaces from one shared static OkHttpClient and one
 * shared static Retrofit builder. createService and createServiceWithUrl both funnel into
 * createServiceWithParams. That method may swap the builder's base url, creates the client on
 * first use, and can add a progress-reporting copy of the client for that one service. Because
 * both statics persist, a base url given in one call stays in force for later calls. Signing
 * params count only on the call that first creates the client.
 */
package app.network;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;

import logging.Logger;
import net.alsanix.GsonConverterFactory;
import progress.ProgressListener;
import progress.ProgressResponseBody;
import http.SignUtils;

public abstract class ServiceCreator {
      /**
       * Created lazily by the first service creation unless assigned beforehand, and reused by
       * every later call.
       */
      public static  OkHttpClient client;

    /**
     * ResponseConverterFactory is registered before Gson, so Gson only receives the types that
     * factory declines.
     */
    private static Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
            .baseUrl("https://h5.mediahub.example/api/")
            .addConverterFactory(new ResponseConverterFactory())
             .addConverterFactory(GsonConverterFactory.createDefault());

    public static <T> T createService(Class<T> service) {
        return createServiceWithUrl(service, null);
    }


    public static <T> T createServiceWithUrl(Class<T> service, String url){
        return createServiceWithParams(service, url, null, null);
    }

    public static <T> T createServiceWithParams(Class<T> service, String url, HashMap params, final ProgressListener listener){
        // a non-empty url replaces the shared builder with one for that base url
        if(!isNullOrEmpty(url)){
            retrofitBuilder = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(new ResponseConverterFactory())
                   .addConverterFactory(GsonConverterFactory.createDefault());
        }
        // params are read only here, so once the client exists, params passed to later calls have
        // no effect.
        if(client == null){
            if(params != null) {
                client = SignUtils.createClientWithParams(params);
            }else{
                client = SignUtils.createClient();
            }
        }
       OkHttpClient serviceClient = client;
       if(listener != null){
           Logger.d("createApiClient","createApiClient-------0--------");
           // newBuilder gives a copy that shares the connection pool. The progress interceptor
           // therefore applies only to this service, and the shared client stays unchanged.
           serviceClient = client.newBuilder()
                   .addNetworkInterceptor(new Interceptor() {
                       @Override
                       public Response intercept(Chain chain) throws IOException {
                           Logger.d("createApiClient","createApiClient-------1--------");
                           Request request = chain.request();
                           Response originalResponse = chain.proceed(request);
                           // Swaps the network response body for a ProgressResponseBody, so reads
                           // from it are reported to the listener.
                           return originalResponse.newBuilder()
                                   .body(new ProgressResponseBody(originalResponse.body(), listener))
                                   .build();
                       }
                   })
                   .build();
       }
        // Returns the Retrofit proxy typed as the service interface.
        return retrofitBuilder.client(serviceClient).build().create(service);
    }


    /**
     * Example: null, "", "null" and "NULL" all give true, while " " gives false.
     */
    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0
                || "null".equalsIgnoreCase(text.toString());
    }
}

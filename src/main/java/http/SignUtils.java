package http;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.raltetix.news.yuanherb.ReaderApplication;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The OkHttp clients behind the app's Retrofit services: 30 s connect and read timeouts, requests
 * for the placeholder hosts sent to the configured server, and with params every entry is sent as
 * a request header on each call.
 */
public class SignUtils {

    private static OkHttpClient.Builder builder() {
        return new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        return chain.proceed(toConfiguredServer(chain.request()));
                    }
                });
    }

    /**
     * The code's server URLs have placeholder hosts (the reserved .example names); their requests
     * go to the server address of assets/config.json (FenceSetting.release_address), path and
     * query unchanged.
     */
    static Request toConfiguredServer(Request request) {
        return request.newBuilder().url(toConfiguredServer(request.url())).build();
    }

    /** The URL as toConfiguredServer(Request) sends it, for the requests that don't go through these clients. */
    public static String toConfiguredServer(String url) {
        HttpUrl parsed = HttpUrl.parse(String.valueOf(url));
        return parsed == null ? url : toConfiguredServer(parsed).toString();
    }

    private static HttpUrl toConfiguredServer(HttpUrl url) {
        HttpUrl server = HttpUrl.parse(String.valueOf(ReaderApplication.getInstace().getConfigBean().FenceSetting.release_address));
        if (server == null || !url.host().endsWith(".example")) {
            return url;
        }
        return url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }

    public static OkHttpClient createClient() {
        return builder().build();
    }

    public static OkHttpClient createClientWithParams(HashMap params) {
        final Map<Object, Object> headers = new HashMap<Object, Object>(params);
        return builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder request = chain.request().newBuilder();
                for (Map.Entry<Object, Object> e : headers.entrySet()) {
                    if (e.getKey() != null && e.getValue() != null) {
                        request.header(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                    }
                }
                return chain.proceed(request.build());
            }
        }).build();
    }
}

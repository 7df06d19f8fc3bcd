/*
 * Lets Retrofit read and write bodies with Gson. For each type Retrofit asks about, the factory
 * looks up Gson's TypeAdapter for that type. It pairs the adapter with the shared Gson in a
 * request-body or response-body converter.
 */
package net.alsanix;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 转换工厂类，继承Retrofit2的 Converter.Factory
 */
public final class GsonConverterFactory extends Converter.Factory {

    private final Gson gson;


    /**
     * 构造函数
     */
    private GsonConverterFactory(Gson gson) {
        // Rejecting null here means every converter built later holds a usable Gson.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    /**
     * 创建默认的 GSON 转换工厂
     */
    public static GsonConverterFactory createDefault() {

        // Uses a Gson with default settings.
        return create(new Gson());
    }

    /**
     * 根据 指定的 Gson 创建 GSON 工厂
     */
    public static GsonConverterFactory create(Gson gson) {

        return new GsonConverterFactory(gson);
    }

    /**
     * 返回 GsonResponseBodyConverter 转换器
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // Annotations and the Retrofit instance are ignored and a converter is returned for every
        // type, so Retrofit never moves on to converter factories registered after this one.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }

    /**
     * 返回 GsonRequestBodyConverter 转换器
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }
}

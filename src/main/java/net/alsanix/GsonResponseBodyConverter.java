/*
 * Turns a response body into a value by streaming its characters through a Gson JsonReader and the
 * TypeAdapter chosen by the factory.
 */
package net.alsanix;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 返回数据转换器， 实现了 Retrofit2 的 Converter 接口
 */
final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;

    private final TypeAdapter<T> adapter;

    /**
     * Constructor
     */
    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    /**
     * 转换
     */
    @Override
    public T convert(ResponseBody value) throws IOException {
        return readResponse(value);
    }

    public T readResponse(ResponseBody value) throws IOException {
        // charStream decodes using the charset from the body's content type.
        JsonReader jsonReader = gson.newJsonReader(value.charStream());
        try {

            return adapter.read(jsonReader);
        } finally {
            // The body is closed whether the read returns or throws, which releases the underlying
            // response.
            value.close();
        }

    }
}

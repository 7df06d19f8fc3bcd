/*
 * Serializes an outgoing value to JSON through a Gson TypeAdapter. It wraps the bytes as an OkHttp
 * request body labeled application/json in UTF-8.
 */
package net.alsanix;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

/**
 * 请求体转换器，实现了 Retrofit2.Converter 接口
 */
final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    /**
     * The declared charset matches the UTF-8 writer used in convert.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;

    private final TypeAdapter<T> adapter;

    /**
     * Constructor
     */
    GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    /**
     * 转换
     */
    @Override
    public RequestBody convert(T value) throws IOException {

        // The whole body is built in memory before the RequestBody is created.
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing flushes the JsonWriter and the OutputStreamWriter into the buffer. Without it,
        // bytes left in the writer would be missing from the body.
        jsonWriter.close();
        // Reading the ByteString drains the buffer into the body content.
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}

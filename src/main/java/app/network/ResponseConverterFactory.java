/*
 * Chooses how Retrofit turns HTTP bodies into Java values and back, for each declared type.
 * Retrofit asks its converter factories in registration order, and returning null here hands the
 * type to the next factory, which in ServiceCreator is the Gson one. Response types ResponseBody,
 * String and Void are handled here, as are request types RequestBody, String and
 * MultipartBody.Part, while String-valued parameters pass through as they are.
 */
package app.network;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Streaming;

public class ResponseConverterFactory extends Converter.Factory {
    static final MediaType PLAIN_TEXT = MediaType.parse("text/plain");

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                 Retrofit retrofit) {
      // Bodies marked @Streaming are handed back still open, so the caller must read and close
      // them. Otherwise a fully buffered copy is returned.
      if (type == ResponseBody.class) {
        return ConverterUtils.isAnnotationPresent(annotations, Streaming.class)
            ? StreamingBodyConverter.INSTANCE
            : BufferedBodyConverter.INSTANCE;
      }

      if (type == String.class) {
        return new Converter<ResponseBody, String>() {
          @Override
          public String convert(ResponseBody responseBody) throws IOException {
           // Reads the whole body into memory, decoding with the charset in its Content-Type or
           // with UTF-8, and OkHttp closes the body afterwards.
           return responseBody.string();
          }
        };
    }

      if (type == MultipartBody.Part.class) {
        // Not handled here, and null passes the type on to the next factory.
        return null;
      }

      if (type == Void.class) {
        return VoidBodyConverter.INSTANCE;
      }

      // Any other type, such as a bean class, falls through to the Gson factory.
      return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    // The raw type is checked so that RequestBody subclasses, such as a MultipartBody, are also
    // sent unchanged.
    if (RequestBody.class.isAssignableFrom(ConverterUtils.getRawType(type))) {
          return RequestBodyConverter.INSTANCE;
      }
      if (type == String.class) {

        return new Converter<String, RequestBody>() {
          @Override
          public RequestBody convert(String value) {
             // Since text/plain carries no charset, OkHttp encodes the string as UTF-8 and sets
             // that charset on the content type.
             return RequestBody.create(PLAIN_TEXT, value);
          }
        };
      }

      if (type == MultipartBody.Part.class) {
        return new Converter<MultipartBody.Part, RequestBody>() {
          @Override
          public RequestBody convert(MultipartBody.Part value) {
            // A lone part is wrapped in a multipart/form-data body that holds just that part.
            return new MultipartBody.Builder().setType(MultipartBody.FORM).addPart(value).build();
          }
        };
      }

      return null;
    }

    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations,
                                                Retrofit retrofit) {
      if (type == String.class) {
        // Used when Retrofit turns a String argument into text, for example a @Header value, and
        // leaves it untouched.
        return StringBodyConverter.INSTANCE;
      }
      return null;
    }

    /** Converts response bodies to a buffered copy. */
    static final class BufferedBodyConverter
        implements Converter<ResponseBody, ResponseBody> {
      static final BufferedBodyConverter INSTANCE = new BufferedBodyConverter();

      @Override
      public ResponseBody convert(ResponseBody value) throws IOException {
        try {
          // The bytes are copied before the original is closed, so the connection is released
          // while the returned copy stays readable.
          return ConverterUtils.buffer(value);
        } finally {
          value.close();
        }
      }
    }

    /** Converts response bodies to itself. */
    static final class StreamingBodyConverter
        implements Converter<ResponseBody, ResponseBody> {
      static final StreamingBodyConverter INSTANCE = new StreamingBodyConverter();

      @Override
      public ResponseBody convert(ResponseBody value) {
        return value;
      }
    }

    /** Converts request bodies to itself. */
    static final class RequestBodyConverter
        implements Converter<RequestBody, RequestBody> {
      static final RequestBodyConverter INSTANCE = new RequestBodyConverter();

      @Override
      public RequestBody convert(RequestBody value) {
        return value;
      }
    }

    /** Passes strings through unchanged. */
    static final class StringBodyConverter implements Converter<String, String> {
      static final StringBodyConverter INSTANCE = new StringBodyConverter();

      @Override
      public String convert(String value) {
        return value;
      }
    }

    /** Converts to Void by discarding the value. */
    static final class VoidBodyConverter implements Converter<ResponseBody, Void> {
      static final VoidBodyConverter INSTANCE = new VoidBodyConverter();

      @Override
      public Void convert(ResponseBody value) {
        // The body is closed to free the connection, and the value itself is dropped.
        value.close();
        return null;
      }
    }
  }

/*
 * Stateless static helpers: one scans an annotation array, one reduces a reflective Type to a
 * Class, and one drains a response body into an in-memory copy. Only getRawType calls another
 * member, itself.
 */
package app.network;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Helpers for ResponseConverterFactory: annotation lookup, raw type of a generic type and
 * buffering of a response body.
 */
final class ConverterUtils {
    private ConverterUtils() {
    }

    /**
     * Matching uses isInstance, so any annotation of type cls counts; an empty array gives false.
     */
    static boolean isAnnotationPresent(Annotation[] annotations, Class<? extends Annotation> cls) {
        for (Annotation annotation : annotations) {
            if (cls.isInstance(annotation)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Recurses through array components and wildcard bounds: List<String>[] gives List[].class, ?
     * extends Number gives Number.class, a bare type variable T gives Object.class. Any other Type
     * implementation throws.
     */
    static Class<?> getRawType(Type type) {
        if (type instanceof Class<?>) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            Type componentType = ((GenericArrayType) type).getGenericComponentType();
            // An empty array of the component's raw class is built only to get its array Class.
            return java.lang.reflect.Array.newInstance(getRawType(componentType), 0).getClass();
        }
        if (type instanceof WildcardType) {
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        }
        if (type instanceof TypeVariable) {
            return Object.class;
        }
        throw new IllegalArgumentException("Unexpected type: " + type);
    }

    /** Reads the whole body into memory and returns a copy with the same content type. */
    static ResponseBody buffer(ResponseBody body) throws IOException {
        Buffer buffer = new Buffer();
        // readAll consumes the source, so the original body is spent afterwards and callers must
        // use the returned copy.
        body.source().readAll(buffer);
        return ResponseBody.create(body.contentType(), body.contentLength(), buffer);
    }
}

// Stand-in for Flutter's engine cache under its obfuscated name io.flutter.embedding.engine.c (the same cache as
// FlutterEngineCache).
package io.flutter.embedding.engine;

public class c {
    private static final c INSTANCE = new c();

    /** getInstance. */
    public static c b() {
        return INSTANCE;
    }

    /** get(id). */
    public b a(String id) {
        return FlutterEngineCache.getInstance().get(id);
    }
}

// Stand-in for Flutter's engine under its obfuscated name io.flutter.embedding.engine.b (FlutterEngine extends it).
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

public class b {
    private final DartExecutor dartExecutor = new DartExecutor();

    /** The engine's messenger (getDartExecutor). */
    public DartExecutor i() {
        return dartExecutor;
    }
}

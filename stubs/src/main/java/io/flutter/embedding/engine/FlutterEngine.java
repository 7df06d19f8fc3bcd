// Stand-in for Flutter's io.flutter.embedding.engine.FlutterEngine: a host for a Dart program, here one that runs
// none; it carries the channels' messenger.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine extends b {
    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return i();
    }
}

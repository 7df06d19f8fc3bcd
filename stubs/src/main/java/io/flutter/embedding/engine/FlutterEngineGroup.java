// Stand-in for Flutter's io.flutter.embedding.engine.FlutterEngineGroup: makes engines that would share one Dart
// VM. No Dart program runs here; each engine it makes carries its own channels' messenger.
package io.flutter.embedding.engine;

import android.content.Context;

public class FlutterEngineGroup {
    public FlutterEngineGroup(Context context) {
    }

    /** A new engine at the Dart program's default entrypoint. */
    public FlutterEngine createAndRunDefaultEngine(Context context) {
        return new FlutterEngine(context);
    }
}

// Stand-in for the Flutter tool's generated io.flutter.plugins.GeneratedPluginRegistrant: this build has no Flutter
// plugins to register.
package io.flutter.plugins;

import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine engine) {
        Log.i("GeneratedPluginRegistrant", "no plugins to register");
    }
}

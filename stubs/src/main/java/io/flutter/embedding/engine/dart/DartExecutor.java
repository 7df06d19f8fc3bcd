// Stand-in for Flutter's io.flutter.embedding.engine.dart.DartExecutor: the engine's messenger. No Dart program runs,
// so messages to Dart are dropped (and logged); Java-side handlers are kept per channel.
package io.flutter.embedding.engine.dart;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, Object> handlers = new HashMap<>();

    @Override
    public void setMessageHandler(String channel, Object handler) {
        if (handler == null) handlers.remove(channel); else handlers.put(channel, handler);
    }

    @Override
    public void send(String channel, Object message) {
        Log.i("DartExecutor", "no Dart program: message on " + channel + " dropped");
    }
}

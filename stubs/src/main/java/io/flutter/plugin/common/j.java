// Stand-in for Flutter's MethodChannel under its obfuscated name io.flutter.plugin.common.j (c = MethodCallHandler,
// d = Result, e = setMethodCallHandler, c(method, arguments) = invokeMethod).
package io.flutter.plugin.common;

public class j {
    public interface c {
        void onMethodCall(i call, d result);
    }

    /** a = success, c = notImplemented. */
    public interface d {
        void a(Object result);

        void c();
    }

    private final BinaryMessenger messenger;
    private final String name;

    public j(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void e(c handler) {
        messenger.setMessageHandler(name, handler);
    }

    /** invokeMethod: to Dart, where no program runs. */
    public void c(String method, Object arguments) {
        messenger.send(name, new i(method, arguments));
    }
}

// Stand-in for Flutter's MethodCall under its obfuscated name io.flutter.plugin.common.i: a = method, b = arguments.
package io.flutter.plugin.common;

public class i {
    public final String a;
    public final Object b;

    public i(String method, Object arguments) {
        a = method;
        b = arguments;
    }
}

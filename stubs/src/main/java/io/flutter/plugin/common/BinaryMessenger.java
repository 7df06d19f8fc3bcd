// Stand-in for Flutter's io.flutter.plugin.common.BinaryMessenger: carries channel messages between Java and Dart.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Registers the Java side of a channel (null removes it). */
    void setMessageHandler(String channel, Object handler);

    /** Sends a message to the Dart side of a channel. */
    void send(String channel, Object message);
}

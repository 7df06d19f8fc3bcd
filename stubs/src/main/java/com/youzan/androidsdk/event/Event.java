// Part of the Youzan SDK stand-in: an event a YouzanBrowser can be subscribed to.
package com.youzan.androidsdk.event;

public interface Event {
}

/*
 * Subclasses the Getui SDK PushService unchanged, adding no behavior of its own.
 */
package com.raltetix.news.yuanherb.push;

import com.igexin.sdk.PushService;

public class GeTuiPushService extends PushService {
}

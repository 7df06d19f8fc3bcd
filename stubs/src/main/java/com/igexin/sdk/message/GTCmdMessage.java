// Stand-in for Getui's com.igexin.sdk.message.GTCmdMessage: the result of a command sent to the push service.
package com.igexin.sdk.message;

public class GTCmdMessage {
}

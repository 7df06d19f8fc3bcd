// Stand-in for the Youzan SDK's com.youzan.androidsdkx5.YouZanSDKX5Adapter: selects the X5 web view (here the X5 stand-in).
package com.youzan.androidsdkx5;

public class YouZanSDKX5Adapter {
}

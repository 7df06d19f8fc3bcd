// Stand-in for the Aliyun player view kit's com.bravizo.model.widget.AliyunScreenMode: small (in page) or full screen.
package com.bravizo.model.widget;

public enum AliyunScreenMode {
    Small, Full
}

// Stand-in for Tencent X5 com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension: extras of the X5 core, which the stand-in never loads.
package com.tencent.smtt.export.external.extension.interfaces;

public interface IX5WebViewExtension {
    void setScrollBarFadingEnabled(boolean enabled);
}

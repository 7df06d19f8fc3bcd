// Stand-in for the Xiaoe shop web SDK's com.xiaoe.shop.webcore.core.webclient.config.WebClientConfig: settings of the
// shop's web view client.
package com.xiaoe.shop.webcore.core.webclient.config;

public class WebClientConfig {
    /** The app's page-load callback (success or error of each page). */
    public Object loadCallback;
}

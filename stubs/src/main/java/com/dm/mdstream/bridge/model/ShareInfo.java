// Stand-in for the dm.mdstream content SDK's com.dm.mdstream.bridge.model.ShareInfo: what a stream page shares, and
// on which channel (null: let the app choose).
package com.dm.mdstream.bridge.model;

public class ShareInfo {
    public String shareTitle;
    public String shareImageUrl;
    public String shareWebUrl;
    public String sChannel;
}

// Stand-in for RichText's com.zzhoujay.richtext.ImageHolder: how pictures in the HTML are sized.
package com.zzhoujay.richtext;

public class ImageHolder {
    public enum ScaleType {
        center_inside
    }
}

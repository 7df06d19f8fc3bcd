// Stand-in for Baidu DuMix AR's com.baidu.ar.photo.PhotoCallback.
package com.baidu.ar.photo;

public interface PhotoCallback {
    void onPictureTake(boolean success, String result);
}

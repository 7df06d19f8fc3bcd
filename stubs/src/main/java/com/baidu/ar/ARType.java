// Stand-in for Baidu DuMix AR's com.baidu.ar.ARType: kinds of AR case.
package com.baidu.ar;

public enum ARType {
    TRACK_2D, CLOUD_IR
}

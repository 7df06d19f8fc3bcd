// Stand-in for Baidu DuMix AR's com.baidu.ar.DuMixErrorType.
package com.baidu.ar;

public enum DuMixErrorType {
    /** No AR engine: the stand-in cannot load a case. */
    LoadCaseError
}

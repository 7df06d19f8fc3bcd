// Stand-in for Baidu DuMix AR's com.baidu.ar.DuMixErrorType.
package com.baidu.ar;

public enum DuMixErrorType {
    /** A case could not be loaded. */
    LoadCaseError
}

// Stand-in for Baidu DuMix AR's com.baidu.ar.content.IARCaseInfo: a downloaded AR case.
package com.baidu.ar.content;

public interface IARCaseInfo {
    boolean isRefused();

    boolean isHardwareSatisfied();

    String getArCasePath();
}

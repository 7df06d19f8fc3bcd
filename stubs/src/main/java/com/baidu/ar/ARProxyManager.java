// Stand-in for Baidu DuMix AR's proxy manager (what DuMixController.getARProxyManager() gives): the AR abilities
// (2D tracking, cloud recognition) a case can use. The stand-in engine has none.
package com.baidu.ar;

public class ARProxyManager {
}

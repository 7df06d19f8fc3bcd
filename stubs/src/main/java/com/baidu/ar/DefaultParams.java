// Stand-in for Baidu DuMix AR's com.baidu.ar.DefaultParams: start-up options of the AR engine (defaults).
package com.baidu.ar;

public class DefaultParams {
}

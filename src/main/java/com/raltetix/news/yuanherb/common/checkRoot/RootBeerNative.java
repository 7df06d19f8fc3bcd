/*
 * Loads the tool-checker native library once, when the class initializes, and exposes two native
 * methods. isLoaded reports whether loading succeeded, and a failed load is logged rather than
 * thrown.
 */
package com.raltetix.news.yuanherb.common.checkRoot;

import logging.Logger;

/**
 * 类名称：RootBeerNative
 * 类描述：通过本地库检查当前环境是否为Root环境
 */
public class RootBeerNative {

  private static boolean loaded = false;

  static {
    try {
      System.loadLibrary("tool-checker");
      loaded = true;
    } catch (UnsatisfiedLinkError e) {
      Logger.error("RootBeerNative", e.toString());
      e.printStackTrace();
    }
  }

  public RootBeerNative() {

  }

  public boolean isLoaded() {
    return loaded;
  }

  /**
   * Calling a native method when isLoaded is false throws UnsatisfiedLinkError, so check isLoaded
   * first.
   */
  public native int checkForRoot(Object[] rootCloakingPackages);

  public native int setLogDebugMessages(boolean showLogs);
}

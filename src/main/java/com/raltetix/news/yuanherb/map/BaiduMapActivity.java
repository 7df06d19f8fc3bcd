/*
 * Declares an Activity subclass with no members of its own, so it keeps all of Activity's
 * behavior.
 */
package com.raltetix.news.yuanherb.map;

import android.app.Activity;

public class BaiduMapActivity extends Activity {
}

/*
 * Searches from the home screen's search box on a live tenant. It waits for the home feed and taps
 * the search box, then checks that this starts SearchNewsActivity. It builds that activity from
 * the recorded intent and submits a keyword. Finally it checks that the results hold both matching
 * headlines and leave out one that does not match.
 */
package com.raltetix.news.yuanherb;

import static com.raltetix.news.yuanherb.AppDriver.launch;
import static com.raltetix.news.yuanherb.AppDriver.runUntilShown;
import static com.raltetix.news.yuanherb.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.search.ui.SearchNewsActivity;
import com.raltetix.news.yuanherb.welcome.ui.SplashActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Searching from the home screen's search box, against the stand-in news server. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends ServerTest {
    @Test
    public void searchBoxListsTheArticlesThatHoldTheKeyword() throws Exception {
        server.setTenantLive("hyrb", true);
        // The tenant is set live before the home activity is built, so the activity's first
        // requests already see it live.
        Activity home = Robolectric.buildActivity(HomeActivityNew.class, launch()).setup().get();
        runUntilShown(home, "城市新区首条地铁线路开通运营");

        home.findViewById(R.id.search_lay).performClick();
        // Robolectric only records the start, so the intent is read back and used to build
        // SearchNewsActivity with whatever extras home put in it.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchNewsActivity.class.getName(), intent.getComponent().getClassName());
        Activity search = Robolectric.buildActivity(SearchNewsActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.search_news_keyword)).setText("城市");
        search.findViewById(R.id.search_news_btn).performClick();

        // Waiting for the second match also returns every shown text, and each assertion prints
        // that list when it fails.
        List<String> texts = runUntilShown(search, "城市数据中心完成节能改造");
        assertTrue(texts.toString(), texts.contains("城市新区首条地铁线路开通运营"));
        assertTrue(texts.toString(), texts.contains("城市数据中心完成节能改造"));
        assertTrue(texts.toString(), !texts.contains("冬季供暖全面启动 热线二十四小时值守"));
    }
}

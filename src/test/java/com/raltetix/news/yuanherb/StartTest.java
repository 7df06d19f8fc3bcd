package com.raltetix.news.yuanherb;

import static com.raltetix.news.yuanherb.AppDriver.launch;
import static com.raltetix.news.yuanherb.AppDriver.runUntilShown;
import static com.raltetix.news.yuanherb.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.welcome.ui.SplashActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The program's start, as a user runs it, against the stand-in news server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTest {
    @Test
    public void splashOpensHomeWithTheServersColumnsAndArticles() throws Exception {
        server.setTenantLive("hyrb", true);
        Intent home = launch();
        assertNotNull("SplashActivity opened no screen", home);
        assertEquals(HomeActivityNew.class.getName(), home.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(HomeActivityNew.class, home).setup().get();
        List<String> texts = runUntilShown(activity, "科技");
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("要闻", "本地", "科技", "文化")));
        assertTrue(texts.toString(), !texts.contains("内部测试"));
        texts = runUntilShown(activity, "城市新区首条地铁线路开通运营");
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("城市新区首条地铁线路开通运营", "冬季供暖全面启动 热线二十四小时值守")));
    }

    @Test
    public void expiredTenantGetsTheExpiryDialog() throws Exception {
        Intent next = launch();
        assertEquals(null, next);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(texts(dialog.getWindow().getDecorView()).toString(), texts(dialog.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("系统更新维护中")));
    }
}

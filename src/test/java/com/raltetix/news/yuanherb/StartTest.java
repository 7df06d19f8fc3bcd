/*
 * Drives the app's start in Robolectric against the server set up by ServerTest. One test follows
 * a launcher start from the splash, through the privacy dialog, to the home screen, then checks
 * its columns, its articles and the layout of the bottom bar. The other test leaves out
 * setTenantLive and expects the maintenance dialog instead of a next screen. Dialogs, started
 * screens and server answers all arrive through the looper, so each wait is a bounded loop of idle
 * calls.
 */
package com.raltetix.news.yuanherb;

import static com.raltetix.news.yuanherb.AppDriver.idle;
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
import android.graphics.Rect;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The program's start, as a user runs it, against the stand-in news server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTest {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured as it is drawn
    public void splashOpensHomeWithTheServersColumnsAndArticles() throws Exception {
        // Marking the tenant live is what lets the splash go on to the privacy dialog; the expiry
        // test skips this call and gets the maintenance dialog instead.
        server.setTenantLive("hyrb", true);
        // The intent copies a launcher start (MAIN plus LAUNCHER, aimed at the splash), so the
        // splash takes its normal launch path; setup takes it through create, start and resume.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setClassName("com.raltetix.news.yuanherb", SplashActivity.class.getName())).setup().get();
        Dialog privacy = null;
        // Up to 200 idle rounds wait for a showing dialog that holds the agree button; any other
        // dialog shown in the meantime is ignored, because privacy stays null until one matches.
        for (int i = 0; i < 200 && privacy == null; i++) {
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            privacy = dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_privacy_ok) != null ? dialog : null;
        }
        assertNotNull("no privacy dialog", privacy);
        // The agree button reads its word, and the dialog holds no placeholder text.
        TextView agree = privacy.findViewById(R.id.tv_privacy_ok);
        List<String> words = texts(privacy.getWindow().getDecorView());
        assertTrue(words.toString(), agree.isShown() && "同意".equals(agree.getText().toString()) && !words.contains("OK"));
        // Agreeing is what lets the splash move on; the screen it starts is then polled in the
        // same bounded way.
        agree.performClick();
        Intent home = null;
        for (int i = 0; i < 200 && home == null; i++) {
            idle();
            // getNextStartedActivity takes the intent off the recorded queue, so the first
            // non-null result is the one kept.
            home = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("agreeing opened no screen", home);
        assertEquals(HomeActivityNew.class.getName(), home.getComponent().getClassName());

        // Robolectric only records a started intent, so the home screen is built here from that
        // intent, with whatever extras the splash put into it.
        Activity activity = Robolectric.buildActivity(HomeActivityNew.class, home).setup().get();
        // runUntilShown returns the shown texts once the given word appears, so the column names
        // are checked after a first wait and the article titles after a second.
        List<String> texts = runUntilShown(activity, "科技");
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("要闻", "本地", "科技", "文化")));
        assertTrue(texts.toString(), !texts.contains("内部测试"));
        texts = runUntilShown(activity, "城市新区首条地铁线路开通运营");
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("城市新区首条地铁线路开通运营", "冬季供暖全面启动 热线二十四小时值守")));

        // Each bottom tab shows its icon and, below it, its whole word within the bar.
        ViewGroup bar = activity.findViewById(R.id.ll_home_bottom_navigation_bottom);
        assertTrue(bar.getChildCount() > 1);
        for (int i = 0; i < bar.getChildCount(); i++) {
            TextView word = bar.getChildAt(i).findViewById(R.id.tv_navigation_bottom_item_title);
            View icon = bar.getChildAt(i).findViewById(R.id.img_navigation_bottom_item_icon);
            Rect wordRect = new Rect();
            Rect iconRect = new Rect();
            // Comparing the visible rect with the view's own size catches clipping. A visible
            // height or width smaller than the view's means the bar cuts the word off, and a
            // height below one line height means the word can't show whole.
            assertTrue(word.getText() + " cut off", word.getGlobalVisibleRect(wordRect) && wordRect.height() == word.getHeight()
                    && word.getHeight() >= word.getLineHeight() && wordRect.width() == word.getWidth());
            // iconRect.bottom <= wordRect.top requires the whole icon to sit above its word.
            assertTrue(word.getText() + " has no icon", icon.getGlobalVisibleRect(iconRect) && iconRect.height() > 0 && iconRect.bottom <= wordRect.top);
        }
    }

    @Test
    public void expiredTenantGetsTheExpiryDialog() throws Exception {
        // launch is expected to report no next screen here, because the app stops at the
        // maintenance dialog.
        Intent next = launch();
        assertEquals(null, next);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The check passes when any text in the dialog contains 系统更新维护中, so the wording around it
        // may change.
        assertTrue(texts(dialog.getWindow().getDecorView()).toString(), texts(dialog.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("系统更新维护中")));
    }
}

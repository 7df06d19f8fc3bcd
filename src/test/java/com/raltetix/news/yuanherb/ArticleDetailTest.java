/*
 * Launches the app as the launcher does, opens the home screen from the intent the splash screen
 * started, taps one article's row, and then builds the detail screen from the intent that tap
 * started. It binds a real AudioService so the detail screen can connect, waits for the web view
 * to load a local file, and reads the template and the article.js next to it from disk. It checks
 * the bottom bar's buttons with assertPicture and ends by tapping back.
 */
package com.raltetix.news.yuanherb;

import static com.raltetix.news.yuanherb.AppDriver.find;
import static com.raltetix.news.yuanherb.AppDriver.idle;
import static com.raltetix.news.yuanherb.AppDriver.launch;
import static com.raltetix.news.yuanherb.AppDriver.pause;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.newsdetail.NewsDetailService;
import com.raltetix.news.yuanherb.newsdetail.service.AudioService;
import com.raltetix.news.yuanherb.welcome.ui.SplashActivity;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tapping an article of the home list opens its detail screen, which shows the article the server answers. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest extends ServerTest {
    private static final String TITLE = "冬季供暖全面启动 热线二十四小时值守";

    @Test
    public void tappingAnArticleShowsItsTitleAndContentFromTheServer() throws Exception {
        // This must come before launch() so the server already answers this way when the splash
        // screen starts.
        server.setTenantLive("hyrb", true);
        Intent home = launch();
        assertNotNull("SplashActivity opened no screen", home);
        Activity activity = Robolectric.buildActivity(HomeActivityNew.class, home).setup().get();
        View row = null;
        // This runs at most 200 rounds, each letting the main looper run 50 ms, until the home
        // list shows the title.
        for (int i = 0; i < 200 && row == null; i++) {
            idle();
            row = find(activity.getWindow().getDecorView(), TITLE);
        }
        assertNotNull("the article is not in the home list", row);
        // The title's TextView has no listener of its own, so this climbs to the ancestor that
        // takes the tap, which is the list row.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // The start is recorded on whichever context the click handler used, the activity or the
        // application, so both are checked.
        if (detail == null) {
            detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the tap opened no screen", detail);
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), detail.getComponent().getClassName());

        // As the system does, binding the audio service hands the screen the service's binder.
        AudioService audio = Robolectric.buildService(AudioService.class).create().get();
        // Robolectric does not connect services by itself; registering this pair makes a
        // bindService call for that component deliver this binder to the screen.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, AudioService.class), audio.onBind(new Intent(activity, AudioService.class)));
        // The screen loads the article page template into its web view; the page shows the article.js beside it.
        Activity screen = Robolectric.buildActivity(NewsDetailService.NewsDetailActivity.class, detail).setup().get();
        WebView page = find(screen.getWindow().getDecorView(), WebView.class);
        String url = null;
        // Earlier loads may have other schemes, so the loop waits for a file: URL.
        for (int i = 0; i < 200 && (url == null || !url.startsWith("file:")); i++) {
            idle();
            url = shadowOf(page).getLastLoadedUrl();
        }
        // The & on both sides makes the aid exact and not first in the query, so aid=11020 would
        // fail.
        assertTrue(String.valueOf(url), url != null && url.contains("news_detail.html?") && url.contains("&aid=1102&"));
        // The template's own path gives the directory in which article.js must sit.
        File template = new File(Uri.parse(url).getPath());
        assertTrue(new String(Files.readAllBytes(template.toPath()), StandardCharsets.UTF_8).contains("<script src=\"article.js\">"));
        String article = new String(Files.readAllBytes(new File(template.getParentFile(), "article.js").toPath()), StandardCharsets.UTF_8);
        assertTrue(article, article.startsWith("var gArticleJson = ") && article.contains("\"title\":\"" + TITLE + "\""));
        assertTrue(article, article.contains("供暖热线二十四小时值守，室温不达标可随时报修。"));
        // GONE means the screen did not switch to its error layout.
        assertEquals(View.GONE, screen.findViewById(R.id.layout_error).getVisibility());

        // The bottom bar's back, like and collect each draw their picture at a finger's size (config.json's
        // news_details_show_publish_button false hides the comment-list button here); back leaves.
        for (int id : new int[] {R.id.img_back, R.id.img_detail_praise, R.id.img_btn_detail_collect}) {
            assertPicture(screen.findViewById(id));
        }
        // Robolectric records the resource id each drawable was created from, so this checks which
        // picture the collect button draws.
        assertEquals(R.drawable.ic_img_detail_bottom_collect_nomal,
                shadowOf(((ImageView) screen.findViewById(R.id.img_btn_detail_collect)).getDrawable()).getCreatedFromResId());
        // A tap within a second of the previous one is ignored.
        pause();
        screen.findViewById(R.id.lldetail_back).performClick();
        assertTrue(screen.isFinishing());
    }

    /** The view is shown, at least 40dp square, drawing a picture (its own or its ground, not a plain colour). */
    static void assertPicture(View view) {
        // An ImageView without its own drawable falls back to its background, as any other view
        // does.
        Drawable picture = view instanceof ImageView && ((ImageView) view).getDrawable() != null ? ((ImageView) view).getDrawable() : view.getBackground();
        // At a density of 2.0, 40dp is 80 pixels, so each side must measure at least 80.
        float dp = view.getResources().getDisplayMetrics().density;
        assertTrue(view + " " + view.getWidth() + "x" + view.getHeight() + " " + picture, view.isShown()
                && picture != null && !(picture instanceof ColorDrawable) && view.getWidth() >= 40 * dp && view.getHeight() >= 40 * dp);
    }
}

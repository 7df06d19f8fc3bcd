package com.raltetix.news.yuanherb;

import static com.raltetix.news.yuanherb.AppDriver.find;
import static com.raltetix.news.yuanherb.AppDriver.idle;
import static com.raltetix.news.yuanherb.AppDriver.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import cache.CacheManager;
import com.google.gson.JsonObject;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.welcome.ui.SplashActivity;
import com.raltetix.news.yuanherb.widget.ListViewOfNews;
import com.raltetix.news.yuanherb.widget.MarqueeView;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The home list's jobs against the stand-in server: switching column, paging, a row's article, and the server's closeApp rule. */
@RunWith(RobolectricTestRunner.class)
public class HomeListTest extends ServerTest {
    private static final String FIRST = "城市新区首条地铁线路开通运营";

    @Before
    public void freshInstall() {
        // A fresh install: the app's disk cache (a singleton that outlives a test in this JVM) starts empty.
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).clear();
        server.setTenantLive("hyrb", true);
    }

    @Test
    public void tappingAColumnTabShowsThatColumnsNoticeAndArticles() throws Exception {
        Activity home = Robolectric.buildActivity(HomeActivityNew.class, launch()).setup().get();
        runUntilShown(home, FIRST);
        // the toolbar's right menu holds the menu picture; with the menu not set on the right its place is not shown
        ImageView menu = home.findViewById(R.id.layout_toolbar_container).findViewById(R.id.right_navagation_menu);
        assertTrue(menu.getDrawable() != null && !menu.isShown());
        View tab = find(home.getWindow().getDecorView(), "科技");
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        List<String> texts = runUntilShown(home, "本地团队研发的节水灌溉系统投入试用");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("本地团队研发的节水灌溉系统投入试用", "青少年编程大赛决赛落幕", "城市数据中心完成节能改造")));
        assertTrue(texts.toString(), !texts.contains(FIRST) && !texts.contains("河畔公园步道改造完工") && !texts.contains("市图书馆冬季读书月开幕"));
        // the column's notice (快讯) is its first row, its titles from the data in turn
        View title = find(home.getWindow().getDecorView(), "全市新建五G基站一千二百座");
        MarqueeView marquee = (MarqueeView) title.getParent();
        assertEquals(Arrays.asList("全市新建五G基站一千二百座", "智慧停车平台接入三万个泊位", "科技馆寒假推出机器人体验周"), marquee.getNotices());
        View quick = row(marquee);
        ListView list = (ListView) quick.getParent();
        assertEquals(list.getHeaderViewsCount(), list.getPositionForView(quick));
        assertTrue(quick.getBottom() <= row(find(home.getWindow().getDecorView(), "本地团队研发的节水灌溉系统投入试用")).getTop());
        assertTrue(title.getWidth() + "x" + title.getHeight(), title.getWidth() > quick.getWidth() / 2 && title.getHeight() > 0);
        // The row is the notice line alone, with no blank line under it.
        assertEquals(quick.findViewById(R.id.news_list_quick_marquee_item).getHeight(), quick.getHeight());
        ImageView picture = quick.findViewById(R.id.imgQuick);
        assertTrue(picture.isShown() && picture.getDrawable() != null && picture.getWidth() > 0 && picture.getHeight() > 0);

        // A title's tap goes through the list's article tap with what the notice's list holds (title, tag): no article type, so no screen opens.
        marquee.performClick();
        idle();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(texts(home.getWindow().getDecorView()).contains("全市新建五G基站一千二百座"));
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPageUntilTheServerHasNoMore() throws Exception {
        Activity home = Robolectric.buildActivity(HomeActivityNew.class, launch()).setup().get();
        runUntilShown(home, FIRST);
        ListView list = find(home.getWindow().getDecorView(), ListViewOfNews.class);
        assertEquals(10, rows(list));
        for (int i = 0; i < 40 && rows(list) == 10; i++) {
            swipeUp(list);
        }
        assertEquals(13, rows(list));
        for (int i = 0; i < 15; i++) {
            swipeUp(list);
        }
        assertTrue(texts(home.getWindow().getDecorView()).toString(), texts(home.getWindow().getDecorView()).contains("冬季用电高峰保障方案公布"));
        assertEquals(13, rows(list));
        // The app asked for the first page, then once for the page after article 1110 (row 10), and not again.
        List<String> asked = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.startsWith("-loadNewsList-urlParams:") && item.msg.contains("getArticlesDy?sid=hyrb&cid=11&")) {
                asked.add(item.msg);
            }
        }
        assertEquals(asked.toString(), 2, asked.size());
        assertTrue(asked.get(0), asked.get(0).contains("&lastFileID=0&rowNumber=0&"));
        assertTrue(asked.get(1), asked.get(1).contains("&lastFileID=1110&rowNumber=10&"));
    }

    @Test
    public void aRowShowsItsArticlesTitlePublishTimeReadCountAndPicture() throws Exception {
        Activity home = Robolectric.buildActivity(HomeActivityNew.class, launch()).setup().get();
        runUntilShown(home, FIRST);
        View withPicture = row(find(home.getWindow().getDecorView(), FIRST));
        List<String> texts = texts(withPicture);
        assertTrue(texts.toString(), texts.contains(DateUtils.formatPublishTime("2026-12-15 09:30:00")) && texts.contains("1520人阅读"));
        assertTrue(shown(withPicture, R.id.sa_img_news_image_rou) || shown(withPicture, R.id.sa_img_news_image_right_rou));
        View withoutPicture = row(find(home.getWindow().getDecorView(), "冬季供暖全面启动 热线二十四小时值守"));
        assertTrue(!shown(withoutPicture, R.id.sa_img_news_image_rou) && !shown(withoutPicture, R.id.sa_img_news_image_right_rou));

        // The WeChat campaign's icon floats at an icon's size, as a column's floating advert does: it hides no row.
        ImageView campaign = home.findViewById(R.id.img_wx_home_msg);
        for (int i = 0; i < 100 && !(campaign.isShown() && campaign.getDrawable() != null && campaign.getHeight() > 0); i++) {
            idle();
        }
        assertTrue("no campaign icon", campaign.isShown() && campaign.getDrawable() != null && campaign.getHeight() > 0);
        View decor = home.getWindow().getDecorView();
        assertTrue(campaign.getWidth() + "x" + campaign.getHeight(), campaign.getWidth() <= decor.getWidth() / 3 && campaign.getHeight() < withoutPicture.getHeight());
        // Neither the home screen's own floating advert nor the column bar's menu button shows.
        assertTrue(!((View) campaign.getParent()).findViewById(R.id.img_Floating_home_msg).isShown());
        assertTrue(home.findViewById(R.id.fl_news_nice_tab_contaner).isShown() && !home.findViewById(R.id.column_left_custom_btn).isShown());
    }

    @Test
    public void aListedArticleWithoutAContentUrlHasItsContentFetchedAndSaved() throws Exception {
        Activity home = Robolectric.buildActivity(HomeActivityNew.class, launch()).setup().get();
        runUntilShown(home, FIRST);
        // The list's row carries no contentUrl: the app asks the article for it, then saves the article's content.
        File saved = new File(home.getDir("files", Context.MODE_PRIVATE), "11/article_1101.js");
        for (int i = 0; i < 200 && !saved.exists(); i++) {
            idle();
        }
        assertTrue(saved.getPath(), saved.exists() && saved.length() > 0);
    }

    @Test
    public void aColumnsListLoadedBeforeShowsFromTheCacheWhenTheServerFailsOnTheNextStart() throws Exception {
        Activity home = Robolectric.buildActivity(HomeActivityNew.class, launch()).setup().get();
        runUntilShown(home, FIRST);
        // The server now fails every article list (an article's column is no number); the columns and the start still answer.
        restartServerOn(data -> data.getAsJsonArray("articles").get(0).getAsJsonObject().addProperty("columnID", "无"));
        Activity again = Robolectric.buildActivity(HomeActivityNew.class, launch()).setup().get();
        List<String> texts = runUntilShown(again, FIRST);
        assertTrue(texts.toString(), texts.contains(FIRST));
    }

    /** The list row that holds the view. */
    private static View row(View view) {
        while (!(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static boolean shown(View row, int id) {
        View view = row.findViewById(id);
        return view != null && view.isShown();
    }

    @Test
    public void closeAppFromTheServerShowsTheCloseAppDialogInsteadOfTheColumns() throws Exception {
        Intent home = launch();
        assertNotNull("SplashActivity opened no screen", home);
        // The server's config now says closeApp "1", with its title and text.
        restartServerOn(data -> {
            JsonObject config = data.getAsJsonObject("config");
            config.addProperty("closeApp", "1");
            config.addProperty("closeAppTitle", "停止服务通知");
            config.addProperty("closeAppContent", "本客户端已停止服务，感谢您的使用。");
        });

        // The home screen's columns answer says closeApp "1".
        Activity activity = Robolectric.buildActivity(HomeActivityNew.class, home).setup().get();
        assertNotNull("no close-app dialog on the home screen", runUntilCloseAppDialog(null));
        List<String> texts = runUntilShown(activity, "科技");
        assertTrue(texts.toString(), !texts.contains("科技") && !texts.contains(FIRST));

        // A new start: the config says closeApp "1", so the start shows the dialog with the server's text and opens no screen.
        assertNull(launch());
        Dialog dialog = runUntilCloseAppDialog("停止服务通知");
        assertNotNull("no close-app dialog at the start", dialog);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("本客户端已停止服务，感谢您的使用。"));
    }

    /** The shown close-app dialog (with this title, unless null), or null. */
    private static Dialog runUntilCloseAppDialog(String title) throws Exception {
        for (int i = 0; i < 200; i++) {
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_ok) != null
                    && (title == null || title.equals(((TextView) dialog.findViewById(R.id.tv_title)).getText().toString()))) {
                return dialog;
            }
        }
        return null;
    }

    /** The article rows of the list, without its header and footers. */
    private static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** A finger drags the list up, as to read further, and the list settles. */
    private static void swipeUp(View list) throws Exception {
        float x = list.getWidth() / 2f;
        float from = list.getHeight() * 0.9f;
        float to = list.getHeight() * 0.1f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, to, 0));
        for (int i = 0; i < 10; i++) {
            idle();
        }
    }

    /** Lets the program run, drawing frames as the screen does, until the text is on screen (at most 10 s). */
    private List<String> runUntilShown(Activity activity, String text) throws Exception {
        View decor = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 100 && !texts.contains(text); i++) {
            idle();
            if (decor.getWidth() > 0 && decor.getHeight() > 0) {
                decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
            }
            texts = texts(decor);
        }
        return texts;
    }

    /** The texts on screen: shown and inside the window (a page the pager has moved away from is not). */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}

/*
 * Drives the home screen in Robolectric to check the TV, radio, on-demand, local, services and
 * bookshelf tabs against the data that the inherited server returns. Each test launches
 * HomeActivityNew, waits with runUntilShown until a text appears, taps through the local tap
 * helper, then asserts on player addresses, notifications, started intents or on-screen geometry.
 * Screens started by a tap are taken from the application's started-activity queue, which each
 * read pops, so reads must follow taps in order. The before step resets cached data and the
 * tenant's live flag so every test starts as a fresh install.
 */
package com.raltetix.news.yuanherb;

import static com.raltetix.news.yuanherb.AppDriver.find;
import static com.raltetix.news.yuanherb.AppDriver.idle;
import static com.raltetix.news.yuanherb.AppDriver.launch;
import static com.raltetix.news.yuanherb.AppDriver.runUntilShown;
import static com.raltetix.news.yuanherb.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import app.layout.util.AudioPlayer;
import cache.CacheManager;
import com.bravizo.model.widget.AliyunVodPlayerView;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsColumnListActivity;
import com.raltetix.news.yuanherb.tvcast.ui.TvCastDetailsActivity;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The TV, local news, services and bookshelf jobs, from the home screen's tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class TvLocalServiceTest extends ServerTest {
    /**
     * The Robolectric application, shared by the cache reset, broadcasts, the notification manager
     * and the started-activity queue.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshInstall() {
        // Clearing the cache keeps data stored by an earlier test from feeding this one's screens.
        CacheManager.getInstance(app).clear();
        // Marks the "hyrb" tenant live on the server before any test builds the home activity.
        server.setTenantLive("hyrb", true);
    }

    @Test
    public void tvColumnPlaysLiveWithChannelTabsAndDayProgrammesAndATapPlaysCatchUp() throws Exception {
        Activity home = openTab("电视");
        // Waits until today's last programme is listed, so both channel tabs and today's
        // programmes are on the screen too.
        List<String> texts = runUntilShown(home, "晚间新闻");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("新闻综合", "都市生活", "今日要闻回看", "晚间新闻")));
        AliyunVodPlayerView player = find(home.getWindow().getDecorView(), AliyunVodPlayerView.class);
        assertNotNull("no player", player);
        // The first channel plays live as soon as the tab opens, without a tap.
        assertTrue(player.urlSource.getUri(), player.urlSource.getUri().endsWith("/live/903.m3u8"));

        // Yesterday's page lists yesterday's programmes; a programme's 回看 plays its catch-up address.
        tap(find(home.getWindow().getDecorView(), "昨天"));
        texts = runUntilShown(home, "新闻夜航");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("晨光早报", "新闻夜航")));
        // The programme's title and its 回看 button share a row; the row is the title's parent, and
        // player_state inside it is the button.
        View row = (View) find(home.getWindow().getDecorView(), "新闻夜航").getParent();
        tap(row.findViewById(R.id.player_state));
        player = find(home.getWindow().getDecorView(), AliyunVodPlayerView.class);
        // Catch-up replaces the live address in the same player view, so the player is looked up
        // again.
        assertTrue(player.urlSource.getUri(), player.urlSource.getUri().endsWith("/vod/92104.m3u8"));

        // Another channel tab plays that channel live with its own programmes.
        tap(find(home.getWindow().getDecorView(), "都市生活"));
        texts = runUntilShown(home, "都市剧场");
        // Requiring that 晚间新闻 is gone shows the other channel's programmes replace the first
        // channel's list instead of adding to it.
        assertTrue(texts.toString(), texts.contains("都市剧场") && !texts.contains("晚间新闻"));
        player = find(home.getWindow().getDecorView(), AliyunVodPlayerView.class);
        assertTrue(player.urlSource.getUri(), player.urlSource.getUri().endsWith("/live/921.m3u8"));
    }

    @Test
    public void radioColumnPlaysItsChannelWithANotificationThatControlsItAndASwipePlaysTheNext() throws Exception {
        Activity home = openTab("广播");
        Notification shown = null;
        // Up to 200 looper rounds for the radio's notification, polled after each round; shown
        // stays null if it never appears.
        for (int i = 0; i < 200 && shown == null; i++) {
            idle();
            shown = notification(20211);
        }
        assertNotNull("no notification for the radio in " + texts(home.getWindow().getDecorView()), shown);
        // The notification's view, as the status bar shows it: the channel's title and the player's buttons.
        View bar = shown.contentView.apply(app, null);
        assertEquals("交通广播", ((android.widget.TextView) bar.findViewById(R.id.title)).getText().toString());
        for (int id : new int[] {R.id.lastImageView, R.id.stopImageView, R.id.nextImageView, R.id.audio_close_btn}) {
            assertEquals(View.VISIBLE, bar.findViewById(id).getVisibility());
        }

        // Its play/pause button's broadcast turns the player over each time, and the notification follows it.
        String[] states = new String[2];
        for (int turn = 0; turn < 2; turn++) {
            // Setting the package makes the broadcast explicit so it reaches the app's own
            // receiver.
            app.sendBroadcast(new Intent("castNotificationClickReceiver").setPackage(app.getPackageName()).putExtra("action_type", "cast_toggle"));
            // Twenty rounds let the receiver turn the player over and repost the notification
            // before it is read.
            for (int i = 0; i < 20; i++) {
                idle();
            }
            states[turn] = String.valueOf(notification(20211).extras.getCharSequence(Notification.EXTRA_TEXT));
            // Passes only when u0() is true exactly when the notification's text is 正在播放.
            assertEquals(states[turn], AudioPlayer.getInstance().getPlayerView().u0(), states[turn].equals("正在播放"));
        }
        // The start state is not fixed, so the test only requires that the two turns produced both
        // texts, one each.
        assertTrue(Arrays.toString(states), Arrays.asList(states).containsAll(Arrays.asList("正在播放", "已暂停")));

        // The page and its channel carousel are on the screen, once the pager has moved to the page.
        View decor = home.getWindow().getDecorView();
        View name = find(decor, "交通广播");
        // The carousel is a sibling of the channel name, looked up through the name's parent.
        View carousel = ((View) name.getParent()).findViewById(R.id.audio_recyclerview);
        View page = name;
        // Walks up from the name to the enclosing scrollView, which is the radio page.
        while (page.getId() != R.id.scrollView) {
            page = (View) page.getParent();
        }
        assertOnScreen(page);
        assertOnScreen(carousel);
        // a channel of the carousel stands in its circle picture
        boolean circled = false;
        for (int i = 0; i < ((android.view.ViewGroup) carousel).getChildCount(); i++) {
            android.widget.ImageView circle = ((android.view.ViewGroup) carousel).getChildAt(i).findViewById(R.id.bg_circle);
            // One child is enough: it must be shown, hold a drawable and have been laid out with a
            // width.
            circled |= circle.isShown() && circle.getDrawable() != null && circle.getWidth() > 0;
        }
        assertTrue(circled);

        // A finger flings the carousel to the left: the next channel comes to the middle and plays.
        float y = carousel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        carousel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, carousel.getWidth() * 0.8f, y, 0));
        for (int i = 1; i <= 5; i++) {
            carousel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, carousel.getWidth() * (0.8f - 0.12f * i), y, 0));
        }
        carousel.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, carousel.getWidth() * 0.2f, y, 0));
        List<String> texts = runUntilShown(home, "音乐广播");
        assertTrue(texts.toString(), texts.contains("音乐广播"));
        // One more round after the name appears, so the player has switched before its address is
        // read.
        idle();
        AliyunVodPlayerView player = AudioPlayer.getInstance().getPlayerView();
        assertTrue(player.urlSource.getUri(), player.urlSource.getUri().endsWith("/live/926.m3u8"));
        assertTrue("the channel's player is not playing", player.u0());
    }

    @Test
    public void tvProgrammeColumnShowsItsPlayerAboveItsProgrammeList() throws Exception {
        Activity home = openTab("点播");
        // Waits for the second on-demand item, so the list is loaded before the layout is checked.
        List<String> texts = runUntilShown(home, "点播：江城夜景");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("点播：老城早市", "点播：江城夜景")));
        View list = find(home.getWindow().getDecorView(), "点播：江城夜景");
        // Walks up from the item to video_list; the player frame is looked up inside the list's
        // parent, so the two are siblings.
        while (list.getId() != R.id.video_list) {
            list = (View) list.getParent();
        }
        View player = ((View) list.getParent()).findViewById(R.id.ratio_framelayout);
        assertOnScreen(player);
        assertOnScreen(list);
    }

    @Test
    public void aTvChannelLinkOpensTheChannelAndBackLeavesIt() throws Exception {
        // Launched directly, not through openTab, since no tab is tapped here.
        Activity home = Robolectric.buildActivity(HomeActivityNew.class, launch()).setup().get();
        runUntilShown(home, "电视");
        // A link to a TV channel (type 40, as a push or a linked item carries it) names the
        // channel and its parent, not the whole column.
        Bundle link = new Bundle();
        // The bundle uses the link keys as they stand: ty for the link type, aid and id for the
        // parent and the channel, ti for the title.
        link.putInt("ty", 40);
        link.putInt("aid", 920);
        link.putInt("id", 903);
        link.putString("ti", "新闻综合");
        // The home screen's link mapping must pick TvCastDetailsActivity for type 40.
        Intent intent = ((BaseActivity) home).getActivityFromLinkType(link);
        assertEquals(TvCastDetailsActivity.class.getName(), intent.getComponent().getClassName());
        Activity tv = Robolectric.buildActivity(TvCastDetailsActivity.class, intent).setup().get();
        // Ten rounds let the channel screen load before back is pressed.
        for (int i = 0; i < 10; i++) {
            idle();
        }
        // The user presses back in portrait: the screen closes.
        tv.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tv.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue("back did not close the channel's screen", tv.isFinishing());
    }

    /** Lets the program run, drawing frames as the screen does, until the view is on the screen with a size. */
    private static void assertOnScreen(View view) throws Exception {
        // The root view is drawn whole, since drawing the view alone would not run its parents'
        // drawing.
        View decor = view.getRootView();
        Rect place = new Rect();
        // Up to 20 rounds, each idling and then drawing the root into a full-size bitmap as a
        // frame would, until the view reports a visible rectangle.
        for (int i = 0; i < 20 && !view.getGlobalVisibleRect(place); i++) {
            idle();
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        // Besides being visible, the view must have height and end at or above the root's bottom
        // edge.
        assertTrue(view + " " + place, view.getGlobalVisibleRect(place) && place.height() > 0 && place.bottom <= decor.getHeight());
    }

    @Test
    public void localTabShowsItsAreasAndAnAreaOpensItsNews() throws Exception {
        // The user centre in the drawer: the tab's toolbar leads with the drawer's menu.
        restartServerOn(data -> data.getAsJsonObject("config").addProperty("ucTabisShow", "0"));
        Activity home = Robolectric.buildActivity(HomeActivityNew.class, launch()).setup().get();
        runUntilShown(home, "地方");
        AppDriver.pause();
        // Tapping the drawer's nickname starts the login screen, which logInOn fills in and
        // submits.
        home.findViewById(R.id.title_nickname_left).performClick();
        AppDriver.logInOn(startedScreen(home), "13800000001", "yuan2026");
        // The bottom tab's title sits beside the view that takes its taps.
        View title = find(home.getWindow().getDecorView(), "地方");
        // The tap goes to the navigation item beside the title, since the title alone may not take
        // taps.
        tap(((View) title.getParent()).findViewById(R.id.ll_navigation_bottom_item_news));
        List<String> texts = runUntilShown(home, "西山乡");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("城关镇", "东湖镇", "西山乡")));
        // With an unread reply the menu's red 8dp dot stands at the icon's top right corner, as on the home toolbar.
        View bar = home.findViewById(R.id.local_toolbar), icon = bar.findViewById(R.id.left_navagation_menu), dot = bar.findViewById(R.id.left_navagation_menu_red_dot);
        assertOnScreen(dot);
        Rect iconAt = new Rect(), dotAt = new Rect();
        // The dot must lie inside the icon, right of its centre and above it, and be 8dp wide
        // rounded to pixels; at density 2.0 that is 16 px.
        assertTrue(iconAt + " " + dotAt, icon.getGlobalVisibleRect(iconAt) && dot.getGlobalVisibleRect(dotAt) && iconAt.contains(dotAt)
                && dotAt.left > iconAt.centerX() && dotAt.bottom < iconAt.centerY() && dotAt.width() == Math.round(8 * dot.getResources().getDisplayMetrics().density));

        tap(find(home.getWindow().getDecorView(), "东湖镇"));
        // The area list opens in a new screen that the tap started.
        Activity list = startedScreen(home);
        texts = runUntilShown(list, "东湖镇冬季农田水利建设启动");
        assertTrue(texts.toString(), texts.contains("东湖镇冬季农田水利建设启动"));

        // Taps again on the home screen's tree, where the area names still sit.
        tap(find(home.getWindow().getDecorView(), "城关镇"));
        Activity area = startedScreen(home);
        texts = runUntilShown(area, "镇文化站");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("南街社区", "镇文化站", "查看详情")));

        // A place's button opens the place's news.
        tap(find(area.getWindow().getDecorView(), "查看详情"));
        // Only the intent is checked here; the news list is not built.
        Intent place = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsColumnListActivity.class.getName(), place.getComponent().getClassName());
        // The place's column travels in the intent's "column" extra.
        assertEquals("镇文化站", ((Column) place.getSerializableExtra("column")).columnName);

        // A street of the area opens its news.
        tap(find(area.getWindow().getDecorView(), "南街社区"));
        // The street's screen is started from the area screen, not from home.
        Activity street = startedScreen(area);
        texts = runUntilShown(street, "南街社区开展消防演练");
        assertTrue(texts.toString(), texts.contains("南街社区开展消防演练"));
    }

    @Test
    public void serviceColumnShowsItsEntriesUnderTitlesAndALifeEntryOpensItsList() throws Exception {
        Activity home = openTab("服务");
        List<String> texts = runUntilShown(home, "吃喝玩乐");
        // Both group titles and their entries are on the one page.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("便民查询", "天气预报", "公交查询", "生活服务", "吃喝玩乐")));
        tap(find(home.getWindow().getDecorView(), "吃喝玩乐"));
        Activity life = startedScreen(home);
        texts = runUntilShown(life, "周末近郊徒步路线");
        // The life screen shows its title, its two categories and items from both of them.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("吃喝玩乐", "美食", "出游", "冬日暖锅推荐", "周末近郊徒步路线")));
    }

    @Test
    public void bookshelfShowsTheCoversAndATapOpensTheBook() throws Exception {
        Activity home = openTab("书架");
        List<String> texts = runUntilShown(home, "家乡老味道");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("山河地理志", "乡土人物传", "节气与农事", "家乡老味道")));
        tap(find(home.getWindow().getDecorView(), "节气与农事"));
        // The book's screen is checked only through its intent, not built.
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertNotNull("the tap opened no screen", detail);
        // A missing extra reads as 0, so a tap that opens the wrong screen fails here too.
        assertEquals(90503, detail.getIntExtra("news_id", 0));
    }

    /** Launches the app as a user does and taps the home screen's top tab. */
    private Activity openTab(String name) throws Exception {
        // runUntilShown waits until the tab's name is on the screen, so the tab can be found.
        Activity home = Robolectric.buildActivity(HomeActivityNew.class, launch()).setup().get();
        runUntilShown(home, name);
        View tab = find(home.getWindow().getDecorView(), name);
        // On failure the message lists every text on the screen.
        assertNotNull("no tab " + name + " in " + texts(home.getWindow().getDecorView()), tab);
        tap(tab);
        return home;
    }

    private Notification notification(int id) {
        // Returns the first active notification with that id, or null when none has it.
        for (android.service.notification.StatusBarNotification n : ((android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getActiveNotifications()) {
            if (n.getId() == id) {
                return n.getNotification();
            }
        }
        return null;
    }

    /** The screen that the last tap started, created and shown. */
    private Activity startedScreen(Activity from) throws Exception {
        // Pops the next intent that the application started, so each call consumes one started
        // screen.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the tap opened no screen", intent);
        // The class is loaded by name; asSubclass fails the test if the name is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Taps the view, or the row or the nearest view above it that takes taps, a second after the
     * last tap (the app drops faster repeated taps), and lets the program run.
     */
    private static void tap(View view) throws Exception {
        // Real time, not looper time, since the app spaces taps by the clock.
        Thread.sleep(1000);
        // Climbs parents while the view takes no taps; a parent that is an AdapterView gets an
        // item click for the row instead.
        while (!view.hasOnClickListeners() && !view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                // Null marks the tap as delivered, so performClick below is skipped.
                view = null;
                break;
            }
            view = (View) view.getParent();
        }
        if (view != null) {
            view.performClick();
        }
        // Ten rounds let the tap's screen changes, starts and loads take effect.
        for (int i = 0; i < 10; i++) {
            idle();
        }
    }
}

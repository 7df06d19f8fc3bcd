/*
 * Drives the home screen's 我的 tab under Robolectric against the server that ServerTest provides.
 * It logs in through the login screen and checks the header, the entry list, the interaction
 * grid's badges, system messages, orders, reading history and an article's reward and payer links.
 * openHome builds a fresh home activity for each test, and logOut clears the login and the sticky
 * EventBus events afterwards, so every test starts logged out. Most steps follow one pattern:
 * clickLater taps after idling, started builds the activity that the tap launched, and
 * runUntilShown or bounded idle loops wait for the server's answers. The package-visible static
 * helpers are also used by MemberSettingsTest.
 */
package com.raltetix.news.yuanherb;

import static com.raltetix.news.yuanherb.AppDriver.find;
import static com.raltetix.news.yuanherb.AppDriver.idle;
import static com.raltetix.news.yuanherb.AppDriver.launch;
import static com.raltetix.news.yuanherb.AppDriver.logInOn;
import static com.raltetix.news.yuanherb.AppDriver.runUntilShown;
import static com.raltetix.news.yuanherb.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonParser;
import com.raltetix.news.yuanherb.activites.MyActivitesListFragment;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.home.ui.MyInteractionActivity;
import com.raltetix.news.yuanherb.home.ui.NewsListActivity;
import com.raltetix.news.yuanherb.home.ui.ViewPagerListActivity;
import com.raltetix.news.yuanherb.memberCenter.ui.NewLoginActivity;
import com.raltetix.news.yuanherb.newsdetail.NewsDetailService;
import com.raltetix.news.yuanherb.newsdetail.service.AudioService;
import com.raltetix.news.yuanherb.pay.ui.MyPayCommentActivityK;
import com.raltetix.news.yuanherb.systemMsg.SystemMsgActivity;
import com.raltetix.news.yuanherb.systemMsg.SystemMsgDetailsActivity;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The member centre as the bottom 我的 tab against the stand-in news server: the user's header and
 * entries, my interaction with its unread badges, the system messages.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberCentreTest extends ServerTest {
    private Activity home;

    @Before
    public void openHome() throws Exception {
        // Set before the home activity is built, so that the screen's first requests already find
        // this tenant live.
        server.setTenantLive("hyrb", true);
        home = Robolectric.buildActivity(HomeActivityNew.class, launch()).setup().get();
        // The headline only shows once the home list has loaded, and the later tab lookups need
        // the loaded screen.
        runUntilShown(home, "城市新区首条地铁线路开通运营");
    }

    @After
    public void logOut() {
        // Login state is static and outlives the test, so without this the next test would start
        // logged in.
        ReaderApplication.getInstace().LoginOutClearCacheData(home);
        // Sticky events stay in the JVM-wide EventBus and would be delivered to the next test's
        // subscribers as they register.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void mineTabShowsTheUsersHeaderAndEntries() throws Exception {
        openMineTab(home);
        // containsAll tolerates extra or reordered entries; on failure the message prints the
        // actual titles.
        assertTrue(entries(home).toString(), entries(home).containsAll(java.util.Arrays.asList("站内信", "活动中心", "我的评论", "设置", "版块")));
        assertTrue(home.findViewById(R.id.user_header_new_login_lay).isShown());
        ImageView phone = home.findViewById(R.id.user_header_phone_iv);
        // A non-zero width and height prove the icon was laid out at a real size, not only marked
        // visible.
        assertTrue(phone.getWidth() + "x" + phone.getHeight(), phone.isShown() && phone.getDrawable() != null && phone.getWidth() > 0 && phone.getHeight() > 0);
        logIn(home);
        // The list's header (above its entries) shows the user's name and points (with the login's 5).
        TextView name = home.findViewById(R.id.user_header_name_tv);
        TextView points = home.findViewById(R.id.user_header_jifen_tv);
        // Name and points may arrive in separate updates, so this waits up to 100 idles for both
        // before the exact asserts below report whichever is still wrong.
        for (int i = 0; i < 100 && !("林小满".equals(name.getText().toString()) && "125积分".equals(points.getText().toString())); i++) {
            idle();
        }
        assertEquals("林小满", name.getText().toString());
        // Logging in swaps the header layouts: the logged-in one shows and the new-login one is
        // gone.
        assertEquals(View.VISIBLE, home.findViewById(R.id.user_header_login_lay).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.user_header_new_login_lay).getVisibility());
        assertEquals("125积分", points.getText().toString());
        // 站内信 counts the user's unread messages.
        List<String> texts = runUntilShown(home, "2");
        assertEquals(texts.toString(), "2", ((TextView) entryRow(home, "站内信").findViewById(R.id.user_center_item_count_tv)).getText().toString());
    }

    @Test
    public void myInteractionShowsUnreadBadgesAndATapClearsOne() throws Exception {
        openMineTab(home);
        logIn(home);
        runUntilShown(home, "林小满");
        // With an unread tip-off reply the home toolbar's menu carries its red dot.
        ImageView menuDot = home.findViewById(R.id.layout_toolbar_container).findViewById(R.id.left_navagation_menu_red_dot);
        // The dot must have the 8dp layout width, rounded the same way: at density 1.5 that is 12
        // px.
        assertTrue(menuDot.getVisibility() == View.VISIBLE && menuDot.getDrawable() != null && menuDot.getLayoutParams().width == Math.round(8 * menuDot.getResources().getDisplayMetrics().density));
        ActivityController<MyInteractionActivity> grid = openEntry(home, "活动中心", MyInteractionActivity.class);
        RecyclerView items = grid.get().findViewById(R.id.rc_view_my_interaction);
        // 我的下载 showing means the grid's items are bound, so badges can be read.
        runUntilShown(grid.get(), "我的下载");
        assertTrue(badged(items, "我的活动"));
        assertTrue(badged(items, "我的爆料"));
        assertTrue(badged(items, "我的消息"));
        assertTrue(!badged(items, "我的收藏"));
        ImageView dot = itemView(items, "我的活动").findViewById(R.id.view_new_data);
        int eight = Math.round(8 * dot.getResources().getDisplayMetrics().density);
        assertTrue(dot.getWidth() + "x" + dot.getHeight(), dot.isShown() && dot.getDrawable() != null && dot.getWidth() == eight && dot.getHeight() == eight);

        // The started screen is not built, so the grid stays the current activity while the clear
        // request runs.
        clickLater(itemView(items, "我的活动"));
        assertNotNull(shadowOf(grid.get()).getNextStartedActivity());
        // Back on the grid the user's info is fetched again, after the tap's clear (sent unanswered) has reached the server.
        for (int i = 0; i < 200 && server.current("users").getAsJsonArray().get(0).getAsJsonObject().getAsJsonObject("interaction").get("activityReply").getAsInt() != 0; i++) {
            idle();
        }
        // Pausing and resuming plays the return from the started screen and triggers the new
        // fetch.
        grid.pause().resume();
        for (int i = 0; i < 40 && badged(items, "我的活动"); i++) {
            idle();
        }
        assertTrue(!badged(items, "我的活动"));
        assertTrue(badged(items, "我的爆料"));
        // The server no longer counts it: opened again, the grid shows no badge there.
        grid.pause().stop().destroy();
        ActivityController<MyInteractionActivity> again = openEntry(home, "活动中心", MyInteractionActivity.class);
        runUntilShown(again.get(), "我的下载");
        // Waits up to 100 idles while the badge is still shown, since the fetched state arrives
        // after the first bind.
        for (int i = 0; i < 100 && badged(again.get().findViewById(R.id.rc_view_my_interaction), "我的活动"); i++) {
            idle();
        }
        assertTrue(!badged(again.get().findViewById(R.id.rc_view_my_interaction), "我的活动"));
        assertTrue(badged(again.get().findViewById(R.id.rc_view_my_interaction), "我的爆料"));
    }

    @Test
    public void myActivitiesOfAMemberWithNoneShowTheEmptyPictureAndATapAsksForTheListAgain() throws Exception {
        openMineTab(home);
        // Logs in as the second test account instead of using logIn, so the activity list starts
        // empty.
        clickLater(home.findViewById(R.id.user_header_phone_iv));
        logInOn(started(home, NewLoginActivity.class).get(), "13900000002", "zhou2026");
        runUntilShown(home, "周一鸣");
        ActivityController<MyInteractionActivity> grid = openEntry(home, "活动中心", MyInteractionActivity.class);
        runUntilShown(grid.get(), "我的下载");
        clickLater(itemView(grid.get().findViewById(R.id.rc_view_my_interaction), "我的活动"));
        // The 我的活动 item opens a ViewPagerListActivity.
        Activity mine = started(grid.get(), ViewPagerListActivity.class).get();
        assertTrue(runUntilShown(mine, "暂无活动").contains("暂无活动"));
        // The first tab's list (我报名的活动), as the pager holds the second's too.
        View error = ((FragmentActivity) mine).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyActivitesListFragment).findFirst().get().getView().findViewById(R.id.layout_error);
        ImageView picture = error.findViewById(R.id.view_error_iv);
        // The empty view must be at least 40dp tall (80 px at density 2), with its picture drawn.
        assertTrue(error.getHeight() + "", picture.isShown() && picture.getDrawable() != null && error.getHeight() >= 40 * error.getResources().getDisplayMetrics().density);
        // Signed up for a walk meanwhile, a tap on the empty view asks for the list again and lists it.
        restartServerOn(data -> data.getAsJsonObject("other").getAsJsonArray("signUps").add(JsonParser.parseString("{uid:20002,aid:120102,takepartStatus:1}")));
        // The error layout itself takes the tap that asks for the list again.
        clickLater(error);
        assertTrue(runUntilShown(mine, "湿地公园亲子徒步").contains("湿地公园亲子徒步"));
    }

    @Test
    public void systemMessagesShowUnreadMarksAndARowOpensItsMessage() throws Exception {
        openMineTab(home);
        logIn(home);
        runUntilShown(home, "林小满");
        ActivityController<SystemMsgActivity> list = openEntry(home, "站内信", SystemMsgActivity.class);
        List<String> texts = runUntilShown(list.get(), "系统维护通知");
        // indexOf gives -1 for a missing title, so all three must be present for the strict order
        // to hold.
        assertTrue(texts.toString(), texts.indexOf("系统维护通知") < texts.indexOf("你的爆料已被采用")
                && texts.indexOf("你的爆料已被采用") < texts.indexOf("欢迎加入元草新闻"));
        XRecyclerViewRows rows = new XRecyclerViewRows(list.get());
        // The unread mark is the row's red_dot view, found through the row that holds the title.
        android.widget.ImageView dot = (android.widget.ImageView) rows.dot("系统维护通知");
        assertTrue("no unread dot", dot.isShown() && dot.getDrawable() != null && dot.getWidth() > 0 && dot.getHeight() > 0);
        // The other end of the list is read already and carries no dot.
        assertTrue(!rows.dot("欢迎加入元草新闻").isShown());

        clickLater(rows.row("系统维护通知"));
        // The intent is kept so the details screen can be built from exactly what the list put
        // into it.
        Intent detail = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(SystemMsgDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The tap marks the message read asynchronously, so this waits up to 100 idles for its dot
        // to hide while the other unread row keeps its own.
        for (int i = 0; i < 100 && rows.dot("系统维护通知").isShown(); i++) {
            idle();
        }
        assertTrue(!rows.dot("系统维护通知").isShown());
        assertTrue(rows.dot("你的爆料已被采用").isShown());

        Activity message = Robolectric.buildActivity(SystemMsgDetailsActivity.class, detail).setup().get();
        // Waits until the message's time text is shown, meaning the details have loaded.
        texts = runUntilShown(message, "2026-12-14 20:00:00");
        assertTrue(texts.toString(), texts.contains("系统维护通知") && texts.contains("2026-12-14 20:00:00"));
        android.webkit.WebView page = find(message.getWindow().getDecorView(), android.webkit.WebView.class);
        // The body comes through loadDataWithBaseURL, and the data it passed must contain part of
        // the title.
        assertTrue(String.valueOf(shadowOf(page).getLastLoadDataWithBaseURL()),
                shadowOf(page).getLastLoadDataWithBaseURL().data.contains("系统维护"));
    }

    @Test
    public void myOrdersListTheUsersPayments() throws Exception {
        openMineTab(home);
        logIn(home);
        runUntilShown(home, "林小满");
        ActivityController<MyInteractionActivity> grid = openEntry(home, "活动中心", MyInteractionActivity.class);
        runUntilShown(grid.get(), "我的订单");
        clickLater(itemView(grid.get().findViewById(R.id.rc_view_my_interaction), "我的订单"));
        Activity orders = started(grid.get(), MyPayCommentActivityK.class).get();
        List<String> texts = runUntilShown(orders, "城市新区首条地铁线路开通运营");
        // The user's payments, newest first, with their amounts and states.
        int first = texts.indexOf("￥3.30");
        assertEquals(texts.toString(), java.util.Arrays.asList("￥3.30", "未支付", "2026-12-14 18:05:00", "冬季供暖全面启动 热线二十四小时值守",
                "￥5.00", "已支付", "2026-12-13 10:20:00", "城市新区首条地铁线路开通运营"), texts.subList(first, first + 8));
    }

    @Test
    public void readingHistoryListsTheBooksTheUserRead() throws Exception {
        // The jrnsh variant's bundled config: its 我的 tab is the user centre whose header has 我的课程 and 我的书籍.
        ReaderApplication.getInstace().configBean.FenceSetting.jrnshSetting.open_jrnsh_config = true;
        openMineTab(home);
        logIn(home);
        runUntilShown(home, "林小满");
        // top_book opens the books list as a NewsListActivity.
        clickLater(home.findViewById(R.id.top_book));
        Activity books = started(home, NewsListActivity.class).get();
        List<String> texts = runUntilShown(books, "山河地理志");
        // The user's books, the last read first; neither the course nor another user's book.
        assertTrue(texts.toString(), texts.indexOf("山河地理志") < texts.indexOf("乡土人物传"));
        assertTrue(texts.toString(), !texts.contains("第一期：早高峰路况提示") && !texts.contains("节气与农事"));
    }

    @Test
    public void anArticlesRewardGetsThePaymentServicesUnpaidAnswerAndItsPayersShow() throws Exception {
        // Climbs from the headline's text up to the first ancestor with a click listener, which is
        // the row that opens the article.
        View row = find(home.getWindow().getDecorView(), "城市新区首条地铁线路开通运营");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        // The host binds the detail's audio service, as a device does.
        AudioService audio = Robolectric.buildService(AudioService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(home, AudioService.class), audio.onBind(new Intent(home, AudioService.class)));
        clickLater(row);
        Activity detail = started(home, NewsDetailService.NewsDetailActivity.class).get();
        WebView page = find(detail.getWindow().getDecorView(), WebView.class);
        // A file: URL means the page has been loaded from its local template.
        for (int i = 0; i < 100 && !String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith("file:"); i++) {
            idle();
        }
        // A further 22 idles, the same wait that clickLater uses, before the first link is fed to
        // the page.
        for (int i = 0; i < 22; i++) {
            idle();
        }
        // The page's reward link, as a tap on it navigates.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "goappreciate://2.00");
        assertEquals("javascript: appreciateResult('支付未完成')", shadowOf(page).getLastLoadedUrl());

        // The page's payers link shows who paid for the article.
        for (int i = 0; i < 22; i++) {
            idle();
        }
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "apparticalpaylist://1101");
        // The payers list opens as a popup window, read here from the application's shadow.
        android.widget.PopupWindow payers = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no payers shown", payers);
        List<String> names = new java.util.ArrayList<>();
        // The popup's texts are read again after each idle, for up to 100 idles, because the names
        // fill in after the server answers.
        for (int i = 0; i < 100 && !names.contains("周一鸣"); i++) {
            idle();
            names = texts(payers.getContentView());
        }
        assertTrue(names.toString(), names.contains("林小满") && names.contains("周一鸣"));
    }

    // ---- helpers

    /** The rows of an XRecyclerView screen, found by their titles. */
    private static final class XRecyclerViewRows {
        /**
         * Searched afresh on each call, so rows re-bound after a change are found as they are now.
         */
        private final Activity screen;

        XRecyclerViewRows(Activity screen) {
            this.screen = screen;
        }

        /**
         * Climbs from the title text to the RecyclerView's direct child, which is the item view;
         * if the title is not on screen, find gives null and the climb throws.
         */
        View row(String title) {
            View view = find(screen.getWindow().getDecorView(), title);
            while (!(view.getParent() instanceof RecyclerView)) {
                view = (View) view.getParent();
            }
            return view;
        }

        View dot(String title) {
            // The unread mark is looked up only inside that title's row.
            return row(title).findViewById(R.id.red_dot);
        }
    }

    /** Taps the bottom tab 我的 and waits until its entries show; answers the screen's texts. */
    static List<String> openMineTab(Activity home) throws Exception {
        View title = null;
        // Waits up to 100 idles for the 我的 label, since the bottom bar can fill in after the first
        // frame.
        for (int i = 0; i < 100 && title == null; i++) {
            idle();
            title = find(home.getWindow().getDecorView(), "我的");
        }
        assertNotNull("no 我的 tab", title);
        View item = title;
        // findViewById also matches the view itself, so the first ancestor that holds
        // ll_navigation_bottom_item_news is the 我的 label's own tab item.
        while (item.findViewById(R.id.ll_navigation_bottom_item_news) == null) {
            item = (View) item.getParent();
        }
        item.findViewById(R.id.ll_navigation_bottom_item_news).performClick();
        // 站内信 shows only once the tab's entry list is in.
        return runUntilShown(home, "站内信");
    }

    /** The titles of the 我的 tab's entries, top to bottom. */
    private static List<String> entries(Activity home) {
        ListView entries = home.findViewById(R.id.user_center_mlv);
        List<String> titles = new java.util.ArrayList<>();
        // Rows are built from the adapter with no recycled view, starting after the header views,
        // so entries scrolled off screen are listed too.
        for (int p = entries.getHeaderViewsCount(); p < entries.getCount(); p++) {
            titles.add(title(entries.getAdapter().getView(p, null, entries)));
        }
        return titles;
    }

    /**
     * Unlike entries, this searches only the attached children, so the row must be on screen;
     * children without a title view, such as the header, are skipped.
     */
    private static View entryRow(Activity home, String title) {
        ListView entries = home.findViewById(R.id.user_center_mlv);
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (entries.getChildAt(i).findViewById(R.id.user_center_item_title_tv) != null && title(entries.getChildAt(i)).equals(title)) {
                return entries.getChildAt(i);
            }
        }
        throw new AssertionError("no entry shown: " + title);
    }

    private static String title(View row) {
        return ((android.widget.TextView) row.findViewById(R.id.user_center_item_title_tv)).getText().toString();
    }

    /** Taps the header's phone login and logs in as 林小满 on the login screen it opens. */
    static void logIn(Activity home) throws Exception {
        // Logs in as the first test account; the login screen finishing shows that the login went
        // through.
        clickLater(home.findViewById(R.id.user_header_phone_iv));
        Activity login = started(home, NewLoginActivity.class).get();
        logInOn(login, "13800000001", "yuan2026");
        assertTrue("the login did not finish", login.isFinishing());
    }

    /** Taps the 我的 tab's entry with this title and starts the screen it opens. */
    static <T extends Activity> ActivityController<T> openEntry(Activity home, String title, Class<T> type) throws Exception {
        ListView entries = home.findViewById(R.id.user_center_mlv);
        // The row built by the adapter serves only to match the title; performItemClick passes it
        // to the listener with position and id both p.
        for (int p = entries.getHeaderViewsCount(); p < entries.getCount(); p++) {
            View row = entries.getAdapter().getView(p, null, entries);
            if (title(row).equals(title)) {
                // The same 22-idle wait as clickLater, applied before the item click.
                for (int i = 0; i < 22; i++) {
                    idle();
                }
                entries.performItemClick(row, p, p);
                // A missing or wrong screen fails inside started.
                return started(home, type);
            }
        }
        throw new AssertionError("no entry " + title);
    }

    /** The grid item with this title. */
    private static View itemView(RecyclerView items, String title) {
        // Only attached children are searched, so the item must be laid out on screen.
        for (int i = 0; i < items.getChildCount(); i++) {
            if (texts(items.getChildAt(i)).contains(title)) {
                return items.getChildAt(i);
            }
        }
        throw new AssertionError("no item " + title);
    }

    private static boolean badged(RecyclerView items, String title) {
        // An item counts as badged when its view_new_data view is VISIBLE.
        return itemView(items, title).findViewById(R.id.view_new_data).getVisibility() == View.VISIBLE;
    }

    /** Taps a view after the second in which the app ignores another tap. */
    static void clickLater(View view) throws Exception {
        // 22 idles run before every tap made through this helper.
        for (int i = 0; i < 22; i++) {
            idle();
        }
        view.performClick();
    }

    /** Starts the screen that from (or the application) started last, which must be a type. */
    static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each start can be consumed only
        // once; screens started from the application context are found by the second lookup.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume, and makes it visible.
        return Robolectric.buildActivity(type, intent).setup();
    }
}

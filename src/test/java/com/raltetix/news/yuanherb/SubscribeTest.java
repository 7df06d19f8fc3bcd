/*
 * Tests the subscription features reached through the home screen's 订阅 tab, starting each test
 * from a home screen whose article list has already loaded. Each screen opened through open or
 * start is recorded in a static list. After the test those screens are torn down newest first, the
 * member is logged out, the cached data is cleared and sticky EventBus events are removed, so no
 * state carries over to the next test. Helpers find views by their shown text, tap them with
 * clickLater, drag lists with swipeUp, and use reflection to read the subscription fragment's
 * private fields where the request it will send shows nowhere on screen.
 */
package com.raltetix.news.yuanherb;

import static com.raltetix.news.yuanherb.AppDriver.clickLater;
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
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.subscribe.ui.SubListFragment;
import cache.CacheManager;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.memberCenter.ui.NewLoginActivity;
import com.raltetix.news.yuanherb.subscribe.ui.MySubActivityK;
import com.raltetix.news.yuanherb.subscribe.ui.NewSubDetailActivityK;
import com.raltetix.news.yuanherb.subscribe.ui.SubMoreActivity;
import com.raltetix.news.yuanherb.subscribe.ui.SubRanKingNewsListActivity;
import com.raltetix.news.yuanherb.subscribe.ui.SubSearchNewsActivity;
import java.util.ArrayList;
import java.util.Arrays;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The subscriptions against the stand-in server, from the 订阅 tab of the home screen: the
 * subscription home and 我的订阅, subscribing and unsubscribing, an account's detail, browsing and
 * searching the accounts, and the rankings. A tall screen shows each list whole.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class SubscribeTest extends ServerTest {
    /**
     * The home screen built in startHome; logIn, openTab and the view finders all search its
     * window.
     */
    private Activity home;
    /** The screens the test opened, closed after it as a user leaves them. */
    private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Before
    public void startHome() throws Exception {
        // Clearing the cache first keeps a previous test's lists or subscriptions from showing
        // before the server answers.
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).clear();
        server.setTenantLive("hyrb", true);
        // launch gives the intent the splash starts; start builds home from it and records it for
        // teardown.
        home = start(HomeActivityNew.class, launch());
        // Waiting for a known article title makes sure home has loaded its first list before any
        // test taps the tabs.
        runUntilShown(home, "城市新区首条地铁线路开通运营");
    }

    @After
    public void logOutAndClose() {
        // Logging out uses home as its context, so it has to run before home is destroyed in the
        // loop below.
        ReaderApplication.getInstace().LoginOutClearCacheData(home);
        // Screens are closed newest first, the order a user backing out of them would leave them
        // in.
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        screens.clear();
        // Without this, sticky events would reach the next test's screens as soon as they
        // register.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void theTabShowsTilesRecommendationsRankingsAndTheSubscribedAccountsLatestArticles() throws Exception {
        logIn();
        // The tab is waited on until 社保卡线上补办流程简化 shows, so the tiles, recommendations, rankings
        // and latest articles have all arrived before the checks.
        List<String> texts = openTab("社保卡线上补办流程简化");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("我的订阅", "更多", "搜索", "为你推荐", "交通出行", "教育在线",
                "订阅号排行", "热文排行", "市政发布", "社保卡线上补办流程简化", "健康生活", "冬季流感预防指南")));
        // 人工智能讲座进社区 must stay out of the tab while every other listed text shows.
        assertTrue(texts.toString(), !texts.contains("人工智能讲座进社区"));

        // The activity returned by clickLater is the one open reads the started screen from; the
        // started screen must be MySubActivityK.
        Activity mine = open(clickLater(find(home.getWindow().getDecorView(), "我的订阅"), home), MySubActivityK.class);
        texts = runUntilShown(mine, "市政发布");
        // The logged-in member's 我的订阅 lists 健康生活 and 市政发布, and must not list 交通出行.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("健康生活", "健康科普与就医指南", "市政发布")) && !texts.contains("交通出行"));
    }

    @Test
    public void theSubscribeButtonTogglesTheCountAndMySubscriptions() throws Exception {
        logIn();
        openTab("交通出行");
        // Tapping the recommended 交通出行 opens that account's detail screen.
        Activity detail = open(clickLater(find(home.getWindow().getDecorView(), "交通出行"), home), NewSubDetailActivityK.class);
        TextView button = detail.findViewById(R.id.sub_detail_title_dy_tv_new);
        TextView count = detail.findViewById(R.id.sub_detail_title_per_tv_new);
        // The count label is matched on its full text: 订阅, two spaces, then the number, which is
        // 960 before subscribing.
        runUntilShown(detail, "订阅  960");
        assertEquals("订阅", button.getText().toString());

        // Subscribing raises the count by one, from 960 to 961, and turns the button into 已订阅.
        clickLater(button, detail);
        runUntilShown(detail, "订阅  961");
        assertEquals("已订阅", button.getText().toString());
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
        // A new 我的订阅 screen is opened on each check, so it shows the server's list as it stands
        // after the change.
        assertTrue(runUntilShown(mySubscriptions(), "交通出行").contains("交通出行"));

        clickLater(button, detail);
        // Unsubscribing brings the count back to 960 and the button back to 订阅.
        runUntilShown(detail, "订阅  960");
        assertEquals("订阅", button.getText().toString());
        assertEquals("订阅  960", count.getText().toString());
        assertEquals("取消订阅成功", ShadowToast.getTextOfLatestToast());
        // Waiting for 市政发布, which stays subscribed, proves the list has loaded before the check
        // that 交通出行 is gone.
        List<String> texts = runUntilShown(mySubscriptions(), "市政发布");
        assertTrue(texts.toString(), !texts.contains("交通出行"));
    }

    @Test
    public void choosingRecommendedAccountsKeepsOneFlagForEachChosenAccount() throws Exception {
        // a member who subscribes to no account yet is offered the recommended accounts to choose from
        logInOn(open(clickLater(home.findViewById(R.id.title_nickname_left), home), NewLoginActivity.class), "13700006001", "chen2026");
        // The tab is waited on until the recommended tile 教育在线 shows.
        openTab("教育在线");
        for (String name : Arrays.asList("交通出行", "教育在线")) {
            // tile finds the item_sub_rec_lay view that holds the name, so the tap chooses the
            // tile rather than opening the account.
            clickLater(tile(home.getWindow().getDecorView(), name), home);
        }
        // Once accounts are chosen, the recommendation button reads 完成.
        assertEquals("完成", ((TextView) home.findViewById(R.id.sub_recommend_tv)).getText().toString());
        // what the batch subscription sends: the chosen accounts and, one for each, whether it is a member's account
        Object tab = subscriptionTab(((FragmentActivity) home).getSupportFragmentManager().getFragments());
        String ids = (String) field(tab, "subColumnIds");
        String flags = (String) field(tab, "subUserSubscribes");
        // Both lists need one entry per chosen account, so two ids must come with two flags; on
        // failure the message shows both strings.
        assertEquals(ids + " / " + flags, ids.split(",").length, flags.split(",").length);
        assertEquals(2, ids.split(",").length);
    }

    @Test
    public void anAccountsDetailShowsItsHeaderOverItsArticlesAndRankings() throws Exception {
        openTab("市政发布");
        // The logo, not the name, opens the detail; logoOf goes up to the name's parent to find
        // it.
        Activity detail = open(clickLater(logoOf("市政发布"), home), NewSubDetailActivityK.class);
        List<String> texts = runUntilShown(detail, "社保卡线上补办流程简化");
        // The header texts, including the count 订阅  1281, must show together with both ranking
        // titles and the account's articles.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("市政发布", "订阅  1281", "市政服务信息权威发布", "订阅",
                "订阅号排行", "热文排行", "社保卡线上补办流程简化", "年末政务服务窗口延时办理", "新版便民地图上线")));
        // 冬季流感预防指南 must not appear, so the list holds only this account's own articles.
        assertTrue(texts.toString(), !texts.contains("冬季流感预防指南"));
    }

    @Test
    public void anAccountsSmallVideoRecommendationRowShowsInItsList() throws Exception {
        // The account's list holds a small-video recommendation row (article type 111).
        restartServerOn(data -> data.getAsJsonArray("articles").add(com.google.gson.JsonParser.parseString(
                "{fileID: 80099, columnID: 801, title: '小视频推荐条目', recName: '小视频精选', recType: '11', articleType: 111,"
                + " publishTime: '2026-12-16 10:00:00', recSubs: [{columnID: 802, columnName: '交通出行', isHide: 0}]}")));
        openTab("市政发布");
        Activity detail = open(clickLater(logoOf("市政发布"), home), NewSubDetailActivityK.class);
        // The row is recognised by its recName, 小视频精选, which must show beside the account's
        // ordinary articles.
        List<String> texts = runUntilShown(detail, "小视频精选");
        assertTrue(texts.toString(), texts.contains("小视频精选") && texts.contains("社保卡线上补办流程简化"));
    }

    /**
     * A screen 470dp high can't show the whole list, so the list can scroll and the header can
     * collapse.
     */
    @Test
    @Config(qualifiers = "h470dp")
    public void anAccountsHeaderCollapsesAsItsListScrollsAndTheHeadersAndToolbarsSharesCopyItsLink() throws Exception {
        openTab("市政发布");
        Activity detail = open(clickLater(logoOf("市政发布"), home), NewSubDetailActivityK.class);
        runUntilShown(detail, "社保卡线上补办流程简化");
        View header = detail.findViewById(R.id.sub_detail_home_lay_new);
        View share = detail.findViewById(R.id.sub_detail_title_top_share_lay_new);
        // While the header is expanded it is on screen and the toolbar's share is hidden.
        assertTrue(header.getGlobalVisibleRect(new Rect()) && !share.isShown());
        // The expanded header's own share does what the toolbar's does.
        View headerShare = detail.findViewById(R.id.normal_right_share);
        assertTrue(headerShare.isShown() && headerShare.getGlobalVisibleRect(new Rect()));
        // The header's share is checked first, before the list moves.
        shareCopiesLink(headerShare, detail);

        // The list scrolls under the header, which collapses and hands over to the toolbar.
        swipeUp(detail.findViewById(R.id.sub_detail_xrv_new));
        Rect place = new Rect();
        // The header counts as gone when it is either off the screen or fully transparent.
        assertTrue("the header stays", !header.getGlobalVisibleRect(new Rect()) || header.getAlpha() == 0f);
        // The toolbar share must have a real size and stay within the window's width, so a share
        // pushed past the right edge fails.
        assertTrue("the toolbar's share is not on the screen: " + place, share.isShown() && share.getGlobalVisibleRect(place)
                && place.width() > 0 && place.height() > 0 && place.right <= detail.getWindow().getDecorView().getWidth());
        ViewGroup toolbar = detail.findViewById(R.id.sub_detail_tb_new);
        // The toolbar must be fully opaque after the collapse; a delta of 0 allows no partial
        // fade.
        assertEquals(1f, toolbar.getAlpha(), 0f);
        int shares = 0;
        // Shown children are counted when their resource entry name contains share; exactly one
        // means the header's and the toolbar's shares don't both appear in the toolbar.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View icon = toolbar.getChildAt(i);
            shares += icon.isShown() && detail.getResources().getResourceEntryName(icon.getId()).contains("share") ? 1 : 0;
        }
        assertEquals("the toolbar shows one share", 1, shares);
        shareCopiesLink(share, detail);
    }

    /** Taps a share: the share sheet opens, and its 复制链接 copies the account's page. */
    private static void shareCopiesLink(View share, Activity detail) throws Exception {
        // Emptying the clipboard first stops a link left by an earlier share from passing the
        // check.
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
        clickLater(share, detail);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue("no share sheet", sheet != null && sheet.isShowing());
        RecyclerView routes = sheet.findViewById(R.id.recyclerview_shareroute);
        // A RecyclerView makes views only for items in reach, so the list is scrolled to its last
        // item and left to lay out before find looks for 复制链接.
        routes.scrollToPosition(routes.getAdapter().getItemCount() - 1);
        idle();
        clickLater(find(routes, "复制链接"), detail);
        // The copied text must contain the page of the opened account: subDetail with subID
        // 801_hyrb_0.
        assertTrue(String.valueOf(clipboard.getPrimaryClip()), clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("/subDetail?subID=801_hyrb_0"));
    }

    @Test
    public void moreListsTheCategoriesAndTheSearchFindsAccountsAndArticles() throws Exception {
        openTab("市政发布");
        // After 更多 is opened, onScreen is used instead of texts because a pager keeps pages it has
        // moved away from in the view tree.
        Activity more = open(clickLater(find(home.getWindow().getDecorView(), "更多"), home), SubMoreActivity.class);
        runUntilShown(more, "教育在线");
        List<String> texts = onScreen(more.getWindow().getDecorView());
        // The visible page must show the categories 政务 and 生活 and three accounts, but not 文旅周末.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("政务", "生活", "市政发布", "交通出行", "教育在线")) && !texts.contains("文旅周末"));

        Activity search = open(clickLater(find(home.getWindow().getDecorView(), "搜索"), home), SubSearchNewsActivity.class);
        ((EditText) search.findViewById(R.id.sub_search_news_keyword)).setText("出行");
        // The first results checked are articles: 冬季道路结冰出行提示 matches 出行 and must show, while
        // 地铁夜间加开列车 must not.
        search.findViewById(R.id.sub_search_news_btn).performClick();
        texts = runUntilShown(search, "冬季道路结冰出行提示");
        assertTrue(texts.toString(), texts.contains("冬季道路结冰出行提示") && !texts.contains("地铁夜间加开列车"));
        // Switching to the accounts tab shows the accounts matching 出行: 交通出行 is there and 市政发布 is
        // not.
        clickLater(search.findViewById(R.id.sub_search_news_tab_sub), search);
        texts = runUntilShown(search, "交通出行");
        assertTrue(texts.toString(), texts.contains("交通出行") && !texts.contains("市政发布"));

        // An account name nothing matches.
        ((EditText) search.findViewById(R.id.sub_search_news_keyword)).setText("足球");
        search.findViewById(R.id.sub_search_news_btn).performClick();
        // When nothing matches, the page shows 没有找到相关订阅号 and a toast also reports it.
        texts = runUntilShown(search, "没有找到相关订阅号");
        assertTrue(texts.toString(), texts.contains("没有找到相关订阅号") && !texts.contains("交通出行"));
        assertEquals("暂无相关订阅号信息!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theArticleRankingShowsItsPhaseAndRanksTheArticlesByReads() throws Exception {
        openTab("市政发布");
        Activity detail = open(clickLater(logoOf("市政发布"), home), NewSubDetailActivityK.class);
        runUntilShown(detail, "热文排行");
        View articles = find(detail.getWindow().getDecorView(), "热文排行");
        // The see-all link is looked up in the same parent as the 热文排行 label, so it is the article
        // ranking's link.
        View seeAll = ((View) articles.getParent()).findViewById(R.id.see_ranking_list);
        Activity ranking = open(clickLater(seeAll, detail), SubRanKingNewsListActivity.class);
        List<String> texts = runUntilShown(ranking, "地铁夜间加开列车");
        assertTrue(texts.toString(), texts.contains("第2期排行(12/08 - 12/14)"));
        // The order is checked by list index: 地铁夜间加开列车 before 周末古镇灯会开幕 before 冬季道路结冰出行提示, and the
        // heat figure 1320热度 must show.
        assertTrue(texts.toString(), texts.indexOf("地铁夜间加开列车") < texts.indexOf("周末古镇灯会开幕")
                && texts.indexOf("周末古镇灯会开幕") < texts.indexOf("冬季道路结冰出行提示") && texts.contains("1320热度"));
        // Articles of the account that are not in this phase's ranking must not show.
        assertTrue(texts.toString(), !texts.contains("社保卡线上补办流程简化") && !texts.contains("新版便民地图上线"));
        clickLater(find(ranking.getWindow().getDecorView(), "地铁夜间加开列车"), ranking);
        // Tapping a ranked article must start some screen; which type it starts isn't checked.
        assertNotNull("the ranked article opened no screen", shadowOf(ranking).getNextStartedActivity());
    }

    @Test
    public void aRankingWhoseTokenTheServerKeepsRefusingEndsInTheEmptyPage() throws Exception {
        openTab("市政发布");
        Activity detail = open(clickLater(logoOf("市政发布"), home), NewSubDetailActivityK.class);
        runUntilShown(detail, "热文排行");
        // The see-all view is found before the restart, while the detail still shows it.
        View seeAll = ((View) find(detail.getWindow().getDecorView(), "热文排行").getParent()).findViewById(R.id.see_ranking_list);
        // From here on every token the server issues has already expired.
        restartServerOn(data -> data.addProperty("tokenLifetimeSeconds", -1));
        Activity ranking = open(clickLater(seeAll, detail), SubRanKingNewsListActivity.class);
        // The wait ends only when the empty page's text shows.
        List<String> texts = runUntilShown(ranking, "暂时还没有内容");
        assertTrue(texts.toString(), texts.contains("暂时还没有内容"));
    }

    @Test
    @Config(qualifiers = "h470dp")
    public void theListAsksForTheNextPageAtItsBottomAndShowsItsEnd() throws Exception {
        logIn();
        openTab("为你推荐");
        // The ListView is reached through the row that holds the 我的订阅 tile, so the tiles sit in
        // the list as one of its rows.
        ListView list = (ListView) row(find(home.getWindow().getDecorView(), "我的订阅")).getParent();
        // 暂无数据 marks the end of the list and must not show before any scrolling.
        assertTrue(!texts(list).contains("暂无数据"));
        // At most 20 swipes are made; each drags across most of the list's height and then lets
        // the next page load.
        for (int i = 0; i < 20 && !texts(list).contains("暂无数据"); i++) {
            swipeUp(list);
        }
        List<String> texts = texts(list);
        // The end marker must show, and 社保卡线上补办流程简化 must still be among the list's views.
        assertTrue(texts.toString(), texts.contains("暂无数据") && texts.contains("社保卡线上补办流程简化"));
    }

    // ---- what a user does

    /** Logs in as 13800000001 from the drawer's header. */
    private void logIn() throws Exception {
        // The login screen opens from the nickname in the home drawer's header, and logInOn fills
        // in the phone number and password.
        logInOn(open(clickLater(home.findViewById(R.id.title_nickname_left), home), NewLoginActivity.class), "13800000001", "yuan2026");
    }

    /** Taps the home screen's 订阅 tab and waits until the text shows. */
    private List<String> openTab(String text) throws Exception {
        // The 订阅 text view may have no listener of its own, so the loop climbs to the nearest
        // ancestor that handles taps.
        View tab = find(home.getWindow().getDecorView(), "订阅");
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        return runUntilShown(home, text);
    }

    /** 我的订阅, opened from the tab's tile. */
    private Activity mySubscriptions() throws Exception {
        // Each call taps the tile and opens a new MySubActivityK, which is recorded for teardown.
        return open(clickLater(find(home.getWindow().getDecorView(), "我的订阅"), home), MySubActivityK.class);
    }

    /** The logo of a recommended account, which opens its detail. */
    private View logoOf(String name) {
        // The name and the logo share a parent in a recommended item, so the logo is looked up in
        // the name's parent.
        return ((View) find(home.getWindow().getDecorView(), name).getParent()).findViewById(R.id.item_sub_rec_url);
    }

    /** The recommended account's tile that shows name, whose tap chooses it. */
    private static View tile(View view, String name) {
        // A depth-first search: the first item_sub_rec_lay whose subtree holds the name is
        // returned, so an outer view with that id is found before any nested one.
        if (view.getId() == R.id.item_sub_rec_lay && find(view, name) != null) {
            return view;
        }
        // The loop ends at once for a view that isn't a group, because the instanceof check fails.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tile(((ViewGroup) view).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The 订阅 tab's fragment among fragments and their children. */
    private static Object subscriptionTab(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            // Depth-first through child fragment managers; the first SubListFragment found is
            // returned, or null if there is none.
            Object found = f instanceof SubListFragment ? f : subscriptionTab(f.getChildFragmentManager().getFragments());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so a field declared in a
        // superclass throws NoSuchFieldException.
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The shown texts inside the window (a page the pager has moved away from is not). */
    private static List<String> onScreen(View view) {
        List<String> out = new java.util.ArrayList<>();
        // A text counts only when it is shown and has a visible rect in the window.
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            out.addAll(onScreen(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The list row that holds the view. */
    private static View row(View view) {
        // Climbs until the parent is a ListView, so the view must lie inside one.
        while (!(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Starts the screen that from started last, which must be a type. */
    private static Activity open(Activity from, Class<? extends Activity> type) throws Exception {
        // getNextStartedActivity takes the intent off the queue, so each started screen is opened
        // once; if nothing was started, the line after this fails on a null intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    private static Activity start(Class<? extends Activity> type, Intent intent) {
        // setup takes the screen through to resumed and visible; the controller is kept so
        // teardown can pause, stop and destroy it.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** A finger drags the list up, as to read further, and the list settles. */
    private static void swipeUp(View list) throws Exception {
        // The drag runs down the middle of the list from 90% to 10% of its height; for an
        // 800-pixel list that is from 720 to 80.
        float x = list.getWidth() / 2f;
        float from = list.getHeight() * 0.9f;
        float to = list.getHeight() * 0.1f;
        long t = SystemClock.uptimeMillis();
        // Every event shares the down time t; the ten moves are 10 ms apart and the up comes at
        // 120 ms.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            // Move i lies at from + (to - from) * i / 10, so step 5 is halfway: 400 in the
            // 800-pixel example.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, to, 0));
        // Ten idle rounds let the fling settle and let any page load set off by reaching the
        // bottom be handled.
        for (int i = 0; i < 10; i++) {
            idle();
        }
    }
}

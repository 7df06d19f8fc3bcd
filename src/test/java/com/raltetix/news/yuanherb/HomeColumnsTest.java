/*
 * Drives the home screen HomeActivityNew under Robolectric against the test server, reached
 * through server and restartServerOn, with one scenario per test: column routing from bottom and
 * top tabs, the local tab's refresh, interest tags, the my-columns panel, the city picker, pop-up
 * and splash adverts, web tab login callbacks, the member contribution page and search hot words.
 * freshInstall runs before each test, and a test that needs other server data calls
 * restartServerOn with an edit of its JSON before launching. Every wait is a bounded loop that
 * calls idle, and frame where layout or pager scroll matters, then looks again. The static helpers
 * find views by text, id or type, climb to the nearest view with a click listener, and pop started
 * intents off the activity's shadow.
 */
package com.raltetix.news.yuanherb;

import static com.raltetix.news.yuanherb.AppDriver.find;
import static com.raltetix.news.yuanherb.AppDriver.idle;
import static com.raltetix.news.yuanherb.AppDriver.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.columntag.ColumnTagManager;
import cache.CacheManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.raltetix.news.yuanherb.Local.LocalFragment;
import com.raltetix.news.yuanherb.activites.ActivitesViewPagerFragment;
import com.raltetix.news.yuanherb.audio.ui.AudioListFragment;
import com.raltetix.news.yuanherb.baoliao.ui.BaoliaoListFragment;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.bookcase.ui.HomeServiceBookCaseFragment;
import com.raltetix.news.yuanherb.classTag.view.ClassTagSelectActivity;
import com.raltetix.news.yuanherb.creation.fragment.CreationListFragment;
import com.raltetix.news.yuanherb.digital.epaper.ui.EpaperFragment;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.home.ui.HomeScoreMallFragment;
import com.raltetix.news.yuanherb.home.ui.HomeWebViewFragment;
import com.raltetix.news.yuanherb.home.ui.LocationActivityK;
import com.raltetix.news.yuanherb.home.ui.UserCenterFragment2;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsColumnListFragment;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsColumnRvListFragment;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsWebViewFragment;
import com.raltetix.news.yuanherb.home.ui.political.HomePoliticalTabFragment;
import com.raltetix.news.yuanherb.home.ui.service.HomeServiceFragment;
import com.raltetix.news.yuanherb.newsdetail.fragments.NewSpecialColumnFragemnt;
import com.raltetix.news.yuanherb.newsdetail.fragments.NewsOneSpecialColumnFragment;
import com.raltetix.news.yuanherb.political.ui.AskPoliticalParentFragment;
import com.raltetix.news.yuanherb.quanerioPlus.ui.QuaneRioPlusColumnListFragment;
import com.raltetix.news.yuanherb.search.ui.SearchNewsActivity;
import com.raltetix.news.yuanherb.smallVideo.fragment.SmallVideoFragment;
import com.raltetix.news.yuanherb.socialHub.SocialHubPagerFragment;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicPlusColumnDetailRvFragment;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicPlusColumnListFragment;
import com.raltetix.news.yuanherb.torviLix.TorviLixHomeActivity;
import com.raltetix.news.yuanherb.tvcast.ui.TvCastBannerFragment;
import com.raltetix.news.yuanherb.tvcast.ui.TvCastParentFragment;
import com.raltetix.news.yuanherb.welcome.ui.SplashActivity;
import com.raltetix.news.yuanherb.widget.ListViewOfNews;
import com.raltetix.news.yuanherb.widget.LocationBar;
import com.raltetix.news.yuanherb.widget.MarqueeView;
import com.raltetix.news.yuanherb.widget.TwoLineColumnRecyclerView;
import com.raltetix.news.yuanherb.widget.tabSlideLayout.TabSlideLayout;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The home screen's jobs against the stand-in server: the column router, interest tags, my columns, city, adverts, hot words. */
@RunWith(RobolectricTestRunner.class)
public class HomeColumnsTest extends ServerTest {

    /**
     * Runs before each test method, so no test depends on what an earlier test left on disk, on
     * the event bus or in ColumnTagManager.
     */
    @Before
    public void freshInstall() throws Exception {
        // A fresh install in a new process: an empty disk cache, no sticky events and no tag state of an earlier test.
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).clear();
        EventBus.getDefault().removeAllStickyEvents();
        // The field named instance is reached by reflection; setAccessible lets the test write it
        // whatever its visibility, and passing null as the receiver of set works because the field
        // is static.
        Field tags = ColumnTagManager.class.getDeclaredField("instance");
        tags.setAccessible(true);
        tags.set(null, null);
        // The hyrb tenant is set live for every test; a test that restarts the server does so
        // after this step.
        server.setTenantLive("hyrb", true);
    }

    /**
     * Every token the server issues after the restart is already expired, yet a pull on the local
     * tab's list must still end; the test sees that end through the refresh time an ended refresh
     * writes.
     */
    @Test
    public void aLocalTabRefreshWhoseTokenTheServerKeepsRefusingEnds() throws Exception {
        HomeActivityNew home = Robolectric.buildActivity(HomeActivityNew.class, launch()).setup().get();
        tap(home, "地方");
        // The list is looked up inside the LocalFragment that the 地方 tab shows, once that fragment
        // is on screen.
        XRecyclerView list = find(runUntilShown(home, LocalFragment.class).getView(), XRecyclerView.class);
        AppDriver.pause();
        // From here on every token the server issues has already expired.
        restartServerOn(data -> data.addProperty("tokenLifetimeSeconds", -1));
        SharedPreferences updated = home.getSharedPreferences("XRecyclerView", Context.MODE_PRIVATE);
        // The stored time before the pull is the baseline; it reads 0 when no refresh has ended
        // yet.
        long before = updated.getLong("", 0);
        list.refresh(); // the user pulls the list down
        // an ended refresh notes its time, which the refresh row shows as 上次更新 at the next pull
        for (int i = 0; i < 100 && updated.getLong("", 0) == before; i++) {
            // Up to 100 idle rounds let the refresh and its token requests run until the stored
            // time changes.
            idle();
        }
        // An unchanged time means the refresh did not end within the rounds allowed.
        assertTrue("the list is still refreshing", updated.getLong("", 0) != before);
    }

    /**
     * Maps each column name to the fragment class its tab must show; a top tab whose page does not
     * match is collected, so one run reports every mismatch, and the 专栏 and 飞卡 columns get further
     * checks.
     */
    @Test
    public void eachColumnStyleOpensItsScreenFromABottomOrATopTab() throws Exception {
        HomeActivityNew home = Robolectric.buildActivity(HomeActivityNew.class, launch()).setup().get();
        Map<String, Class<?>> bottom = new LinkedHashMap<>();
        bottom.put("我的", UserCenterFragment2.class);
        bottom.put("网页", HomeWebViewFragment.class);
        bottom.put("地方", LocalFragment.class);
        bottom.put("频道", NewsViewPagerFragment.class);
        // The LinkedHashMap keeps put order, so 我的 is tapped first and its user centre fragment
        // already exists when each later tab checks that only one fragment in the container is
        // shown.
        for (Map.Entry<String, Class<?>> e : bottom.entrySet()) {
            tap(home, e.getKey());
            Fragment tab = runUntilShown(home, e.getValue());
            assertNotNull(e.getKey(), tab);
            if ("网页".equals(e.getKey())) {
                // the web tab's share shows its picture
                ImageView share = tab.getView().findViewById(R.id.img_share);
                assertTrue(share.isShown() && share.getDrawable() != null && share.getWidth() > 0 && share.getHeight() > 0);
            }
            // Only the tab's own screen shows: the user centre of an earlier tab is hidden.
            List<Fragment> onScreen = new ArrayList<>();
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                // Counts only fragments placed in R.id.container whose view is on screen; a
                // fragment hidden by an earlier tab switch has a view that is not shown.
                if (f.getId() == R.id.container && f.getView() != null && f.getView().isShown()) {
                    onScreen.add(f);
                }
            }
            // If 网页 left the user centre visible, the count would be 2 and the message would list
            // both fragments.
            assertEquals(e.getKey() + " " + onScreen, 1, onScreen.size());
        }

        Map<String, Class<?>> top = new LinkedHashMap<>();
        // These ten column names all route to the same list fragment.
        String[] news = {"推荐", "直播", "生活", "江北", "区县", "跳转App", "关联订阅", "订阅分类", "关注", "快讯公告"};
        for (String name : news) {
            top.put(name, NewsColumnListFragment.class);
        }
        top.put("社圈", SocialHubPagerFragment.class);
        top.put("活动", ActivitesViewPagerFragment.class);
        top.put("音频", AudioListFragment.class);
        top.put("电视", TvCastParentFragment.class);
        top.put("广播", TvCastBannerFragment.class);
        top.put("短片", NewsColumnRvListFragment.class);
        top.put("小视频", SmallVideoFragment.class);
        top.put("读报", EpaperFragment.class);
        top.put("服务", HomeServiceFragment.class);
        top.put("服务分类", app.home.service.ColumnServiceFragment.class);
        top.put("书架", HomeServiceBookCaseFragment.class);
        top.put("报料", BaoliaoListFragment.class);
        top.put("问政", AskPoliticalParentFragment.class);
        top.put("政情", HomePoliticalTabFragment.class);
        top.put("问答+", QuaneRioPlusColumnListFragment.class);
        top.put("话题+", TopicPlusColumnListFragment.class);
        top.put("话题详情", TopicPlusColumnDetailRvFragment.class);
        top.put("订阅", app.subscribe.ui.SubListFragment.class);
        top.put("积分商城", HomeScoreMallFragment.class);
        top.put("个人中心", UserCenterFragment2.class);
        top.put("人民日报推荐", com.dm.mdstream.ui.StreamFragment.class);
        top.put("会员投稿", CreationListFragment.class);
        top.put("专栏", NewSpecialColumnFragemnt.class);
        top.put("外链", NewsWebViewFragment.class);
        // Each entry reads name->class, for example 音频->AudioListFragment, when the tab's page is
        // not found on screen within the wait.
        List<String> failed = new ArrayList<>();
        for (Map.Entry<String, Class<?>> e : top.entrySet()) {
            tapTab(home, e.getKey());
            Fragment shown = runUntilShown(home, e.getValue());
            // runUntilShown returns null when no fragment of the expected class shows after its
            // 100 rounds.
            if (shown == null) {
                failed.add(e.getKey() + "->" + e.getValue().getSimpleName());
            } else if ("专栏".equals(e.getKey())) {
                // The 专栏 tab lists its child column's articles; a tap on one opens it.
                Fragment list = runUntilShown(home, NewsOneSpecialColumnFragment.class);
                assertNotNull("no 专栏 list", list);
                // Waits for the second title so that both rows are bound before the containsAll
                // check.
                List<String> titles = AppDriver.runUntilShown(list.getView(), "一路公交见证城东变迁");
                assertTrue(titles.toString(), titles.containsAll(java.util.Arrays.asList("城墙根下的钟表铺开了四十年", "一路公交见证城东变迁")));
                // The page holds one list, each article one row, and again after a pull to refresh.
                for (int pull = 0; pull < 2; pull++) {
                    // Twenty idle rounds let a pending load or refresh settle; the first pass
                    // checks the first load and the second checks the list after the autoRefresh
                    // that ends the first pass.
                    for (int i = 0; i < 20; i++) {
                        idle();
                    }
                    // A refresh that added a second child fragment would fail here, and one that
                    // added rows twice would fail the frequency checks below.
                    assertEquals(1, shown.getChildFragmentManager().getFragments().size());
                    List<String> rows = AppDriver.texts(shown.getView());
                    // Collections.frequency counts exact matches among the page's texts, so each
                    // title must appear once, neither zero nor two times.
                    assertEquals(rows.toString(), 1, java.util.Collections.frequency(rows, "城墙根下的钟表铺开了四十年"));
                    assertEquals(rows.toString(), 1, java.util.Collections.frequency(rows, "一路公交见证城东变迁"));
                    ((ListViewOfNews) list.getView().findViewById(R.id.lv_special)).autoRefresh();
                }
                // Each getNextStartedActivity call pops one queued intent; emptying the queue here
                // means the intent checked below is the one the article tap starts.
                while (shadowOf(home).getNextStartedActivity() != null) {
                    // the screens earlier tabs started
                }
                AppDriver.clickLater(find(list.getView(), "城墙根下的钟表铺开了四十年"), home);
                idle();
                // started with a null type accepts the first screen started, and carries checks
                // that one of its extras is the id 37801.
                assertTrue(carries(started(home, null), 37801));
            }
        }
        // Fails once, listing every top tab that did not show its fragment.
        assertTrue(failed.toString(), failed.isEmpty());

        // A fly-card column is not a page: its tab opens the fly-card screen.
        tapTab(home, "飞卡");
        Intent next = null;
        // Polls up to 40 idle rounds for the first started intent, since the fly-card tab starts
        // an activity instead of showing a fragment.
        for (int i = 0; i < 40 && next == null; i++) {
            idle();
            next = shadowOf(home).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(TorviLixHomeActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * moveMarkerToEnd gets a list that holds the edit marker twice and nothing else; the result
     * must hold one marker.
     */
    @Test
    public void aColumnListOfEditMarkersAloneKeepsOneMarkerAtItsEnd() {
        NewColumn marker = new NewColumn();
        marker.columnName = TwoLineColumnRecyclerView.customColumnTitle;
        ArrayList<Object> columns = new ArrayList<>(Arrays.asList(marker, marker));
        // The method returns a list, so its result is assigned back and checked, not the input.
        columns = TwoLineColumnRecyclerView.moveMarkerToEnd(columns);
        assertEquals(1, columns.size());
        assertEquals(marker.columnName, ((NewColumn) columns.get(0)).columnName);
    }

    /**
     * Both web pages, the bottom 网页 tab and the 外链 top tab under 频道, go through the same callback
     * check.
     */
    @Test
    public void theWebTabsLoadTheLoginCheckCallbackSignedOnlyOnTheirOwnServer() throws Exception {
        HomeActivityNew home = Robolectric.buildActivity(HomeActivityNew.class, launch()).setup().get();
        tap(home, "网页");
        assertOwnCallbackOnlySigned(runUntilShown(home, HomeWebViewFragment.class));
        tap(home, "频道");
        tapTab(home, "外链");
        assertOwnCallbackOnlySigned(runUntilShown(home, NewsWebViewFragment.class));
    }

    /**
     * The tab's page asks for the login check with a callback address on another host, which is not loaded,
     * then with one on its own server, which loads with the user, device and page sign added.
     */
    private static void assertOwnCallbackOnlySigned(Fragment tab) throws Exception {
        // The page's WebView is found by type; its shadow records the last URL loaded.
        android.webkit.WebView web = find(tab.getView(), android.webkit.WebView.class);
        String page = null;
        // Waits up to 100 rounds for the first load, whose address gives the page's own server.
        for (int i = 0; i < 100 && page == null; i++) {
            idle();
            page = shadowOf(web).getLastLoadedUrl();
        }
        // the vote page beside the tab's own page
        String own = page.substring(0, page.indexOf('/', page.indexOf("//") + 2)) + "/vote.html?voteID=1";
        // The xkyvote callback goes straight to the client's shouldOverrideUrlLoading, as a link
        // in the page would, with the callback address URL-encoded in UTF-8.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "xkyvote://checkuserlogin?callbackurl="
                + java.net.URLEncoder.encode("https://other.example/vote.html?voteID=1", "UTF-8"));
        idle();
        // The other host must never become the last loaded URL.
        assertFalse(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("https://other.example/"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "xkyvote://checkuserlogin?callbackurl="
                + java.net.URLEncoder.encode(own, "UTF-8"));
        idle();
        String loaded = shadowOf(web).getLastLoadedUrl();
        // The own callback loads with its query extended, so the loaded URL starts with own
        // followed by &siteID= and also carries deviceID and pageSign parameters.
        assertTrue(loaded, loaded.startsWith(own + "&siteID=") && loaded.contains("&deviceID=") && loaded.contains("&pageSign="));
    }

    /**
     * With the 专栏 column's child removed from the server data, its list page must show its empty
     * text.
     */
    @Test
    public void aSpecialColumnWithNothingToListSaysSo() throws Exception {
        // The 专栏 column without a child column, as one a user adds under 栏目库.
        restartServerOn(data -> {
            com.google.gson.JsonArray columns = data.getAsJsonArray("columns");
            // Walks from the end so a removal shifts only entries already visited: removing index
            // 5 of 8 moves 6 and 7 down to 5 and 6, which the loop has passed.
            for (int i = columns.size() - 1; i >= 0; i--) {
                // Removes every column whose parentID is 337, leaving the 专栏 column without a
                // child.
                if (columns.get(i).getAsJsonObject().get("parentID").getAsInt() == 337) {
                    columns.remove(i);
                }
            }
        });
        HomeActivityNew home = Robolectric.buildActivity(HomeActivityNew.class, launch()).setup().get();
        tap(home, "频道");
        tapTab(home, "专栏");
        Fragment list = runUntilShown(home, NewsOneSpecialColumnFragment.class);
        assertNotNull("no 专栏 list", list);
        List<String> texts = AppDriver.runUntilShown(list.getView(), "暂时还没有内容");
        assertTrue(texts.toString(), texts.contains("暂时还没有内容"));
    }

    /**
     * Choosing 美食 and 体育 on the tag page must replace the 关注 tab with one tab per chosen tag;
     * before that, the floating advert and the tag bar must not overlap.
     */
    @Test
    public void choosingInterestTagsTurnsTheFollowTabIntoOneTabPerTag() throws Exception {
        HomeActivityNew home = Robolectric.buildActivity(HomeActivityNew.class, launch()).setup().get();
        tap(home, "频道");
        // The channel's floating advert floats at the column's foot, clear of the 关注 tag bar at its top.
        ViewGroup column = (ViewGroup) shownView(home, R.id.home_frame_relative_layout);
        android.widget.ImageView advert = null;
        for (int i = 0; i < column.getChildCount(); i++) {
            // Keeps the child whose id is the floating advert's; a later match would replace an
            // earlier one.
            advert = column.getChildAt(i).getId() == R.id.img_Floating_home_msg ? (android.widget.ImageView) column.getChildAt(i) : advert;
        }
        // The advert counts as ready once shown with a drawable and a nonzero height, so its
        // rectangle has real bounds.
        for (int i = 0; i < 100 && !(advert.isShown() && advert.getDrawable() != null && advert.getHeight() > 0); i++) {
            idle();
        }
        Rect advertRect = new Rect();
        assertTrue("no floating advert", advert.isShown() && advert.getGlobalVisibleRect(advertRect));
        tapTab(home, "关注");
        // The tag bar shows its word and icon; a tap on it opens the tag page.
        View bar = shownView(home, R.id.tag_layout);
        Rect barRect = new Rect();
        // Each round draws the window with frame so layout and pager scroll move on until the bar
        // has a visible rectangle.
        for (int i = 0; i < 100 && !bar.getGlobalVisibleRect(barRect); i++) {
            idle();
            frame(home);
        }
        // The bar must have an area and share no pixel with the advert; Rect.intersects is false
        // for rectangles that only touch at an edge.
        assertTrue(advertRect + " over " + barRect, !barRect.isEmpty() && !Rect.intersects(advertRect, barRect));
        android.widget.ImageView icon = bar.findViewById(R.id.tag_icon);
        assertTrue(icon.isShown() && icon.getDrawable() != null && icon.getWidth() > 0);
        assertNotNull(AppDriver.texts(bar).toString(), find(bar, "设置感兴趣的内容"));
        clickText(home, "设置感兴趣的内容");
        // started pops the tag page's intent from the home screen, and the page is built from it
        // as the system would.
        Activity tags = Robolectric.buildActivity(ClassTagSelectActivity.class, started(home, ClassTagSelectActivity.class)).setup().get();
        clickText(tags, "美食");
        clickText(tags, "体育");
        clickText(tags, "保存");
        // Saving must finish the tag page.
        assertTrue(runUntilFinished(tags));

        // The follow tab gives way to the chosen tags, each a tab with its column's articles.
        tapTab(home, "体育");
        // The 体育 tab lists that tag column's article.
        assertTrue(AppDriver.runUntilShown(home, "城市马拉松报名人数创新高").contains("城市马拉松报名人数创新高"));
        View strip = shownStrip(home.getWindow().getDecorView());
        assertNotNull(find(strip, "美食"));
        // 旅游 was not chosen and 关注 has given way, so neither appears in the shown tab strip.
        assertNull(find(strip, "旅游"));
        assertNull(find(strip, "关注"));
    }

    /**
     * With the theme's interestLabelCheck set to 1, the first launch goes to the tag page; once it
     * is skipped, the next launch goes straight home.
     */
    @Test
    public void theInterestTagPageOfTheStartShowsUntilTheUserHasSeenIt() throws Exception {
        restartServerOn(data -> data.getAsJsonObject("config").getAsJsonObject("theme").addProperty("interestLabelCheck", 1));
        Intent first = launch();
        assertEquals(ClassTagSelectActivity.class.getName(), first.getComponent().getClassName());
        Activity tags = Robolectric.buildActivity(ClassTagSelectActivity.class, first).setup().get();
        clickText(tags, "跳过");
        assertTrue(runUntilFinished(tags));
        // The second launch reads what the skip stored.
        assertEquals(HomeActivityNew.class.getName(), launch().getComponent().getClassName());
    }

    /**
     * Adds 健康 and removes 快讯公告 in the my-columns panel, then checks the strip both after the panel
     * closes and after the home screen is rebuilt on the same disk.
     */
    @Test
    public void aColumnAddedToOrRemovedFromMyColumnsStaysSoAfterThePanelClosesAndAfterANewStart() throws Exception {
        ActivityController<HomeActivityNew> first = Robolectric.buildActivity(HomeActivityNew.class, launch()).setup();
        HomeActivityNew home = first.get();
        tap(home, "频道");
        tapTab(home, "推荐"); // the channel's tabs have come, which the panel lists
        // The image at the right of the strip opens the my-columns panel.
        shownView(home, R.id.right_custom_img).performClick();
        View more = null;
        for (int i = 0; i < 100 && more == null; i++) {
            idle();
            // 健康 waits among the more columns with a plus before its name.
            more = find(home.getWindow().getDecorView(), "+健康");
        }
        assertNotNull("no 健康 among the more columns", more);
        View cell = more;
        // Climbs from the text to the cell that is a direct child of the grid, whose index there
        // gives its position.
        while (!(cell.getParent() instanceof AdapterView)) {
            cell = (View) cell.getParent();
        }
        AdapterView<?> grid = (AdapterView<?>) cell.getParent();
        // An AdapterView's children cover only the visible rows, so the first visible position is
        // added: with 4 rows scrolled off and the cell at child index 2, the position is 6.
        int position = grid.getFirstVisiblePosition() + grid.indexOfChild(cell);
        // performItemClick runs the grid's item click listener as a tap would, which moves 健康 into
        // my columns.
        grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));

        // The panel's header shows 编辑, which puts my columns in delete mode. The first column, 推荐, is fixed and has
        // no ⊗; the grid still holds every row whole, and the ⊗ of 快讯公告 in its last row removes it.
        View header = home.findViewById(R.id.column_back_layout);
        // The header's 编辑 turns into 完成 once delete mode is on.
        View edit = find(header, "编辑");
        assertNotNull("no 编辑 in the panel", edit);
        edit.performClick();
        assertNotNull(find(header, "完成"));
        View mine = home.findViewById(R.id.custom_gridview_above);
        View delete = null;
        // Waits until the ⊗ beside 快讯公告 shows with height and its bottom, counted from the top of
        // the cell holding the text, lies within the grid's height, so the last row is whole.
        for (int i = 0; i < 100 && delete == null; i++) {
            idle();
            View last = find(mine, "快讯公告");
            View cross = last == null ? null : ((View) last.getParent()).findViewById(R.id.custom_item_image);
            delete = cross != null && cross.isShown() && cross.getHeight() > 0 && ((View) last.getParent()).getTop() + cross.getBottom() <= mine.getHeight() ? cross : null;
        }
        assertNotNull("no ⊗ on 快讯公告", delete);
        // The ⊗ must remove 快讯公告 from my columns at once.
        delete.performClick();
        idle();
        assertNull(find(mine, "快讯公告"));
        find(header, "完成").performClick();
        // After 完成 and the back arrow close the panel, the strip shown with 健康 must lack the
        // removed column.
        home.findViewById(R.id.column_left_back).performClick();
        tapTab(home, "健康");
        assertNull(find(shownStrip(home.getWindow().getDecorView()), "快讯公告"));

        // A new start: the home screen closed, the app's process begun again on the same disk.
        first.pause().stop().destroy();
        // Sticky events would carry column state across in memory; clearing them leaves only what
        // the app wrote to disk.
        EventBus.getDefault().removeAllStickyEvents();
        HomeActivityNew again = Robolectric.buildActivity(HomeActivityNew.class, launch()).setup().get();
        tap(again, "频道");
        tapTab(again, "健康");
        assertNull(find(shownStrip(again.getWindow().getDecorView()), "快讯公告"));
    }

    @Test
    public void choosingACityRenamesTheLocalTabAndListsThatCitysArticles() throws Exception {
        HomeActivityNew home = Robolectric.buildActivity(HomeActivityNew.class, launch()).setup().get();
        tap(home, "频道");
        // The local tab is named after the city it shows: the first one of the server's list.
        tapTab(home, "江北");
        assertTrue(AppDriver.runUntilShown(home, "江北滨江绿道全线贯通").contains("江北滨江绿道全线贯通"));
        LocationBar bar = find(home.getWindow().getDecorView(), LocationBar.class);
        // The first text of the location bar carries the city name.
        assertTrue(AppDriver.texts(bar).toString(), AppDriver.texts(bar).get(0).contains("江北"));
        bar.performClick();
        // The bar's tap starts the city picker, which is built from the started intent.
        Activity picker = Robolectric.buildActivity(LocationActivityK.class, started(home, LocationActivityK.class)).setup().get();
        clickText(picker, "河西");
        assertTrue(runUntilFinished(picker));

        // After 河西 is chosen, its article shows, the strip names 河西, and the 江北 article is gone
        // from the window.
        assertTrue(AppDriver.runUntilShown(home, "河西夜市冬季开市").contains("河西夜市冬季开市"));
        assertNotNull(find(shownStrip(home.getWindow().getDecorView()), "河西"));
        assertFalse(AppDriver.texts(home.getWindow().getDecorView()).contains("江北滨江绿道全线贯通"));
    }

    @Test
    public void aColumnsPopUpAdvertShowsOnceWithItsCountdownAndOpensItsArticle() throws Exception {
        HomeActivityNew home = Robolectric.buildActivity(HomeActivityNew.class, launch()).setup().get();
        tap(home, "频道");
        Dialog advert = null;
        for (int i = 0; i < 100 && advert == null; i++) {
            idle();
            Dialog d = ShadowDialog.getLatestDialog();
            // A dialog counts only while showing and holding the advert image view; other dialogs
            // are passed over.
            advert = d != null && d.isShowing() && d.findViewById(R.id.adv_img) != null ? d : null;
        }
        assertNotNull("no pop-up advert", advert);
        List<String> texts = AppDriver.texts(advert.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("冰雪节门票今日开售") && texts.contains("广告"));
        // The countdown may read 5s or 4s, allowing one tick between the dialog opening and the
        // check.
        assertTrue(texts.toString(), texts.toString().contains("5s") || texts.toString().contains("4s"));
        // A tap on the image closes the dialog and starts the article screen, whose extras must
        // include the id 30006.
        advert.findViewById(R.id.adv_img).performClick();
        assertFalse(advert.isShowing());
        Intent article = started(home, null);
        assertTrue(article.getExtras().keySet().toString(), carries(article, 30006));

        // Once a run: back on the column, no advert again.
        tap(home, "首页");
        tap(home, "频道");
        for (int i = 0; i < 40; i++) {
            idle();
        }
        // The latest dialog is still the first advert and closed, so switching back to the column
        // made no new advert.
        assertTrue(ShadowDialog.getLatestDialog() == advert && !advert.isShowing());
    }

    @Test
    public void tappingTheSplashAdvertOpensItsArticleOverTheHomeScreen() throws Exception {
        // A launcher intent for SplashActivity, as the system sends when the app icon is tapped.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.raltetix.news.yuanherb", SplashActivity.class.getName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        Intent home = null;
        // Each of up to 200 rounds accepts the privacy dialog if shown, taps the splash image once
        // it has a picture, and checks whether the splash screen started the next screen.
        for (int i = 0; i < 200 && home == null; i++) {
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_privacy_ok) != null) {
                dialog.findViewById(R.id.tv_privacy_ok).performClick();
            }
            View advert = splash.findViewById(R.id.ivSpash);
            if (advert != null && advert.isShown() && ((android.widget.ImageView) advert).getDrawable() != null) {
                advert.performClick();
            }
            home = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(home);
        HomeActivityNew activity = Robolectric.buildActivity(HomeActivityNew.class, home).setup().get();
        // The home screen, built from the splash's intent, then starts the advert's article, whose
        // extras carry 1101.
        assertTrue(carries(started(activity, null), 1101));
    }

    @Test
    public void theMemberContributionButtonFloatsInItsCornerClearOfTheFirstRowAndTheKnowledgeShopShowsItsShare() throws Exception {
        HomeActivityNew home = Robolectric.buildActivity(HomeActivityNew.class, launch()).setup().get();
        AppDriver.pause();
        // The nickname at the top left starts login, and logInOn signs in on that screen before
        // the 会员投稿 tab opens.
        home.findViewById(R.id.title_nickname_left).performClick();
        Class<? extends Activity> login = com.raltetix.news.yuanherb.memberCenter.ui.NewLoginActivity.class;
        AppDriver.logInOn(Robolectric.buildActivity(login, started(home, login)).setup().get(), "13800000001", "yuan2026");
        tapTab(home, "会员投稿");
        View page = runUntilShown(home, CreationListFragment.class).getView(), row = null, button = page.findViewById(R.id.create_layout);
        // Waits until the first row's title is found and the create button is shown.
        for (int i = 0; i < 200 && (row == null || !button.isShown()); i++) {
            idle();
            row = find(page, "江堤上的冬钓人");
        }
        assertNotNull("no first row", row);
        // Climbs to the row view that is a direct child of the RecyclerView, so the avatar and
        // follow views of the whole row can be found.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        // The create button floats in the page's bottom start corner on its tinted ground, its white picture inside it.
        frame(home);
        ArticleDetailTest.assertPicture(button);
        View icon = button.findViewById(R.id.custom_column), avatar = row.findViewById(R.id.user_header), follow = row.findViewById(R.id.follow_layout);
        Rect at = new Rect(), pageAt = new Rect(), iconAt = new Rect(), avatarAt = new Rect(), followAt = new Rect();
        float dp = page.getResources().getDisplayMetrics().density;
        // The button must lie inside the page within 16 dp of its start and bottom edges; the
        // extra pixel absorbs rounding, so at density 2 a gap of up to 33 px passes.
        assertTrue(at + " in " + pageAt, button.getGlobalVisibleRect(at) && page.getGlobalVisibleRect(pageAt) && pageAt.contains(at)
                && at.left - pageAt.left <= 16 * dp + 1 && pageAt.bottom - at.bottom <= 16 * dp + 1);
        assertTrue(iconAt + " in " + at, ((ImageView) icon).getDrawable() != null && icon.getGlobalVisibleRect(iconAt) && at.contains(iconAt) && iconAt.width() > 0);
        // Neither the avatar nor the follow control of the first row may share pixels with the
        // button.
        assertTrue(avatarAt + " " + followAt + " under " + at, avatar.getGlobalVisibleRect(avatarAt) && follow.getGlobalVisibleRect(followAt)
                && !Rect.intersects(at, avatarAt) && !Rect.intersects(at, followAt));
        // The first row's avatar opens its author's page and its 关注 follows; the button opens the creation centre.
        TopicContributeTest.touch(home, avatar);
        // The avatar's touch must start the author's screen.
        started(home, com.raltetix.news.yuanherb.socialHub.SocialUserActivity.class);
        TopicContributeTest.touch(home, follow);
        // The wait ends when 已关注 shows inside the follow control.
        for (int i = 0; i < 100 && find(follow, "已关注") == null; i++) {
            idle();
        }
        assertNotNull(AppDriver.texts(row).toString(), find(follow, "已关注"));
        TopicContributeTest.touch(home, button);
        started(home, com.raltetix.news.yuanherb.creation.views.CreationUserActivity.class);

        // The knowledge shop's web column shows its share picture at the end of its back/close bar, on the bar.
        tapTab(home, "知识店铺");
        View web = runUntilShown(home, com.raltetix.news.yuanherb.home.ui.XiaoETongWebViewFragment.class).getView();
        View share = web.findViewById(R.id.img_share);
        // Waits until the share picture is visible whole, its visible width equal to its own
        // width.
        for (int i = 0; i < 50 && !(share.getGlobalVisibleRect(at) && at.width() == share.getWidth()); i++) {
            idle();
            frame(home);
        }
        ArticleDetailTest.assertPicture(share);
        Rect bar = new Rect();
        ((View) web.findViewById(R.id.img_close).getParent()).getGlobalVisibleRect(bar);
        // The share picture must lie whole inside the close button's parent bar, its right edge on
        // the bar's right edge.
        assertTrue(at + " on " + bar, at.width() == share.getWidth() && at.height() == share.getHeight() && bar.contains(at) && at.right == bar.right);
    }

    @Test
    public void aHotWordOfTheSearchBarIsSearchedAndKeptInTheHistoryUntilCleared() throws Exception {
        HomeActivityNew home = Robolectric.buildActivity(HomeActivityNew.class, launch()).setup().get();
        MarqueeView marquee = null;
        for (int i = 0; i < 200 && marquee == null; i++) {
            idle();
            MarqueeView m = find(home.getWindow().getDecorView(), MarqueeView.class);
            // A marquee counts only once shown with at least one notice.
            marquee = m != null && m.isShown() && m.getNotices() != null && m.getNotices().size() > 0 ? m : null;
        }
        assertNotNull("no hot words in the search bar", marquee);
        // The notice at the marquee's current position must be the first hot word.
        assertEquals("冰雪节门票今日开售", marquee.getNotices().get(marquee.getPosition()).toString());
        // The hot word is drawn in the colour of the bar's own hint, which reads on the bar.
        android.widget.TextView word = (android.widget.TextView) marquee.getCurrentView();
        assertEquals("冰雪节门票今日开售", word.getText().toString());
        // The word's text colour must equal the colour of the search hint text view.
        assertEquals(((android.widget.TextView) home.findViewById(R.id.logo_left_search_tv)).getCurrentTextColor(), word.getCurrentTextColor());
        marquee.performClick();
        // A tap on the marquee starts the search screen with the word already in its keyword box,
        // and that search's result must show.
        Activity search = Robolectric.buildActivity(SearchNewsActivity.class, started(home, SearchNewsActivity.class)).setup().get();
        assertEquals("冰雪节门票今日开售", ((EditText) search.findViewById(R.id.search_news_keyword)).getText().toString());
        assertTrue(AppDriver.runUntilShown(search, "2026-12-15 08:20:00").contains("2026-12-15 08:20:00"));

        // A new search screen: the history holds the word; the server's hot words search when tapped.
        Activity again = Robolectric.buildActivity(SearchNewsActivity.class, new Intent().putExtra("columnId", "0")).setup().get();
        List<String> texts = AppDriver.runUntilShown(again, "马拉松");
        assertTrue(texts.toString(), texts.contains("冰雪节门票今日开售") && texts.contains("冰雪节") && texts.contains("夜市"));
        // Tapping the hot word 马拉松 searches it and lists its article.
        clickText(again, "马拉松");
        assertTrue(AppDriver.runUntilShown(again, "城市马拉松报名人数创新高").contains("城市马拉松报名人数创新高"));

        Activity third = Robolectric.buildActivity(SearchNewsActivity.class, new Intent().putExtra("columnId", "0")).setup().get();
        texts = AppDriver.runUntilShown(third, "马拉松");
        // The newer search, 马拉松, must be listed before the earlier 冰雪节门票今日开售.
        assertTrue(texts.toString(), texts.indexOf("马拉松") < texts.indexOf("冰雪节门票今日开售"));
        // Clearing removes the history and its heading from the screen at once.
        third.findViewById(R.id.search_history_clear).performClick();
        texts = AppDriver.texts(third.getWindow().getDecorView());
        assertFalse(texts.toString(), texts.contains("冰雪节门票今日开售") || texts.contains("搜索历史"));
        Activity fourth = Robolectric.buildActivity(SearchNewsActivity.class, new Intent().putExtra("columnId", "0")).setup().get();
        // A fourth screen shows the clearing was stored, not only removed from the view.
        assertFalse(AppDriver.runUntilShown(fourth, "夜市").contains("搜索历史"));
    }

    /** The shown view with this id, once it shows (at most 10 s). */
    static View shownView(Activity activity, int id) throws Exception {
        // Up to 200 rounds, each an idle followed by a search from the window's root.
        for (int i = 0; i < 200; i++) {
            idle();
            View view = shownView(activity.getWindow().getDecorView(), id);
            if (view != null) {
                return view;
            }
        }
        // The message names the id by its resource entry name.
        throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id) + " shown");
    }

    private static View shownView(View view, int id) {
        // A view matches only when its id matches and it is shown, so a hidden view with the same
        // id is passed over and the search goes on.
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        // Depth-first in child order; the first shown match is returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shownView(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The screen of this type (any, when null) that the activity starts next (at most 10 s). */
    static Intent started(Activity activity, Class<?> type) throws Exception {
        for (int i = 0; i < 200; i++) {
            idle();
            // Each call pops one intent, so an intent of another type is dropped and not kept for
            // a later call.
            Intent next = shadowOf(activity).getNextStartedActivity();
            // A null type accepts any screen.
            if (next != null && (type == null || type.getName().equals(next.getComponent().getClassName()))) {
                return next;
            }
        }
        throw new AssertionError("no " + (type == null ? "screen" : type.getSimpleName()) + " started");
    }

    /** Taps the shown text (its nearest clickable view), once it shows. */
    static void clickText(Activity activity, String text) throws Exception {
        View view = null;
        // Searches the window for the text for up to 200 rounds.
        for (int i = 0; i < 200 && view == null; i++) {
            idle();
            view = find(activity.getWindow().getDecorView(), text);
        }
        assertNotNull("no " + text, view);
        // Climbs to the nearest ancestor with a click listener, as the text's own view may have
        // none.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static boolean runUntilFinished(Activity activity) throws Exception {
        // Up to 100 rounds; the result is whether the activity is finishing when they end.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            idle();
        }
        return activity.isFinishing();
    }

    /** Whether an extra of the intent is this article id. */
    static boolean carries(Intent intent, int id) {
        for (String key : intent.getExtras().keySet()) {
            Object value = intent.getExtras().get(key);
            // Compares string forms, so an extra holding the id as an int, a long or a String all
            // match.
            if (value != null && value.toString().equals(String.valueOf(id))) {
                return true;
            }
        }
        return false;
    }

    /** Taps the bottom tab with this name. */
    static void tap(Activity activity, String name) throws Exception {
        View tab = null;
        // Looks for the name anywhere in the window, not only in the bottom bar, and taps the
        // nearest clickable ancestor of the first match.
        for (int i = 0; i < 200 && tab == null; i++) {
            idle();
            tab = find(activity.getWindow().getDecorView(), name);
        }
        assertNotNull("no " + name, tab);
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
    }

    /** Taps the top tab with this name in the tab strip on screen. */
    static void tapTab(Activity activity, String name) throws Exception {
        View tab = null;
        for (int i = 0; i < 200 && tab == null; i++) {
            idle();
            // The search is limited to the first shown tab strip, so a text of the same name
            // elsewhere on screen is not tapped.
            TabSlideLayout strip = shownStrip(activity.getWindow().getDecorView());
            tab = strip == null ? null : find(strip, name);
        }
        assertNotNull("no tab " + name, tab);
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
    }

    private static TabSlideLayout shownStrip(View view) {
        // Depth-first search for the first shown TabSlideLayout.
        if (view instanceof TabSlideLayout && view.isShown()) {
            return (TabSlideLayout) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TabSlideLayout found = shownStrip(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lets the program run until a fragment of this type shows on screen (at most 10 s), and returns it. */
    static Fragment runUntilShown(FragmentActivity activity, Class<?> type) throws Exception {
        // Each of up to 100 rounds idles, draws a frame so pager scroll moves on, then searches
        // the fragment tree; null comes back after the last round.
        for (int i = 0; i < 100; i++) {
            idle();
            frame(activity);
            Fragment shown = shown(activity.getSupportFragmentManager().getFragments(), type);
            if (shown != null) {
                return shown;
            }
        }
        return null;
    }

    /** Draws the screen once, as a frame does: a pager's scroll moves on in its draw. */
    static void frame(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Drawing needs a laid-out window, since Bitmap.createBitmap rejects a zero width or
        // height.
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    private static Fragment shown(List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) {
            // Only added, not hidden fragments with shown views are matched or searched into;
            // nested fragments are reached through each one's child manager.
            if (f.isAdded() && !f.isHidden() && f.getView() != null && f.getView().isShown()) {
                // A fragment of the type must also lie within the window, which excludes pager
                // pages beside the current one.
                if (type.isInstance(f) && onScreen(f.getView())) {
                    return f;
                }
                Fragment inner = shown(f.getChildFragmentManager().getFragments(), type);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    /** The view lies within the window: a page that the pager has moved away from does not. */
    private static boolean onScreen(View view) {
        int[] at = new int[2];
        // The location in the window gives the view's left edge in at[0].
        view.getLocationInWindow(at);
        int width = view.getRootView().getWidth();
        // A root width of 0 means no layout yet and counts as on screen; otherwise the view must
        // overlap the window horizontally: with width 1080, a page at x 1080, or at x -1080 with
        // width 1080, is off screen.
        return width == 0 || (at[0] < width && at[0] + view.getWidth() > 0);
    }
}

/*
 * Robolectric tests that drive the app from its home screen's top tabs through the e-paper reader,
 * its contents and past-issue screens, and the audio albums, player and offline downloads, using
 * the test server and `server` from the parent class. Each test launches the home screen with
 * openTab. It then taps with tap, which climbs to a view that takes taps and runs the main looper.
 * It waits with runUntilPage or runUntilShown, which idle until the wanted page or text appears.
 * Screens the app starts are read from Robolectric's started-activity queue and built with
 * Robolectric.buildActivity. Results are checked against the views, the intents' extras, the
 * player's static state, notifications and files on disk.
 */
package com.raltetix.news.yuanherb;

import static com.raltetix.news.yuanherb.AppDriver.find;
import static com.raltetix.news.yuanherb.AppDriver.idle;
import static com.raltetix.news.yuanherb.AppDriver.launch;
import static com.raltetix.news.yuanherb.AppDriver.runUntilShown;
import static com.raltetix.news.yuanherb.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import app.audio.player.PlaybackEventDispatcher;
import app.floating.FloatingWindowManager;
import cache.CacheManager;
import com.raltetix.news.yuanherb.audio.download.DownloadActivity;
import com.raltetix.news.yuanherb.audio.download.DownloadQueeActivity;
import com.raltetix.news.yuanherb.audio.manager.AudioPlayerManager;
import com.raltetix.news.yuanherb.audio.ui.AudioContentActivity;
import com.raltetix.news.yuanherb.audio.ui.AudioDialogActivity;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.digital.epaper.ui.EpaperNewsDetailService;
import com.raltetix.news.yuanherb.digital.epaper.ui.view.MapAreaView;
import com.raltetix.news.yuanherb.digital.epaperhistory.ui.HistoryEpaperActivity;
import com.raltetix.news.yuanherb.digital.epaperhistory.ui.HistoryEpaperActivityNew;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import download.DownloadManager;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The e-paper, e-paper article, audio album, audio player and offline download jobs, from the home screen's top tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class PaperAudioTest extends ServerTest {
    /**
     * The one application instance; the tests read its started activities and services from it,
     * send broadcasts through it and ask it for the notification manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Clears the app's cache before each test, so the first 目录 open in the first test fetches the
     * issue rather than reading a cached one, and marks the "hyrb" tenant live on the server.
     */
    @Before
    public void freshInstall() {
        CacheManager.getInstance(app).clear();
        server.setTenantLive("hyrb", true);
    }

    @Test
    public void ePaperShowsTheFrontPageWithItsAreasTheNextPageAndTheContents() throws Exception {
        Activity home = openTab("读报");
        // Waits for the shown page holding area 90201; keys then lists every area key in the
        // page's areaMap, so the front page must hold exactly 90201 and 90202.
        MapAreaView page = runUntilPage(home, "90201");
        assertEquals(Arrays.asList("90201", "90202"), keys(page));
        List<String> texts = runUntilShown(home, "2026.12.15");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("2026.12.15", "滑动查看下一版")));

        // The hint turns to the next page: the second page of the issue, and the paper's end.
        tap(home.findViewById(R.id.bottom_hint_tv));
        // The second page holds the single area 90203.
        assertEquals(Arrays.asList("90203"), keys(runUntilPage(home, "90203")));
        assertTrue(runUntilShown(home, "已到底部，可选择往期").contains("已到底部，可选择往期"));

        // The edition picker lists the issue's two pages; picking the first turns back to it.
        tap(home.findViewById(R.id.banci_btn));
        // The edition picker is the most recent dialog; its GridView's adapter count is the number
        // of pages in the issue.
        android.widget.GridView editions = find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.GridView.class);
        assertEquals(2, editions.getAdapter().getCount());
        // Clicks the first cell, position 0 with id 0, as a user's tap on it would.
        editions.performItemClick(editions.getChildAt(0), 0, 0);
        runUntilPage(home, "90201");
        assertTrue(runUntilShown(home, "滑动查看下一版").contains("滑动查看下一版"));

        // The date picker opens on the issue's month.
        tap(home.findViewById(R.id.date_picker_tv));
        // Reads every text in the date picker dialog; the month title must name the issue's month.
        List<String> month = texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(month.toString(), month.contains("2026年12月"));
        // Closes the picker without a pick.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();

        // 目录 lists the issue's pages with their articles; the second time it reads the cached issue.
        tap(home.findViewById(R.id.emun_btn));
        texts = runUntilShown(home, "冬储蔬菜供应充足");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("第01版 要闻", "港口新航线首航", "冬储蔬菜供应充足", "2026-12-15  星期二")));
        // banmian_btn returns to the page view, so the next emun_btn tap opens the contents again.
        tap(home.findViewById(R.id.banmian_btn));
        tap(home.findViewById(R.id.emun_btn));
        texts = runUntilShown(home, "冬储蔬菜供应充足");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("第01版 要闻", "港口新航线首航", "冬储蔬菜供应充足")));

        // A contents item opens its e-paper article at the item's address.
        tap(find(home.getWindow().getDecorView(), "冬储蔬菜供应充足"));
        // The started-activity queue may still hold intents from earlier taps in this test, so the
        // loop drains it and keeps only the newest one.
        Intent opened = null;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            opened = next;
        }
        assertNotNull("the contents item opened no screen", opened);
        assertEquals(EpaperNewsDetailService.EpapaerNewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing news_id fails here rather than passing.
        assertEquals(90202, opened.getIntExtra("news_id", 0));
        // The article address must name both the getOSSArticle request and the article id 90202.
        assertTrue(opened.getStringExtra("column_url"), opened.getStringExtra("column_url").contains("getOSSArticle") && opened.getStringExtra("column_url").contains("90202"));
    }

    @Test
    public void tappingAPageAreaOpensTheArticleInTheTemplate() throws Exception {
        Activity home = openTab("读报");
        MapAreaView page = runUntilPage(home, "90201");
        // The left half of the front page is the first article's area.
        long t = SystemClock.uptimeMillis();
        float x = page.getWidth() * 0.25f;
        float y = page.getHeight() * 0.5f;
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        Intent detail = shadowOf(app).getNextStartedActivity();
        // The failure message carries the page's size, its drawable and that drawable's size, and
        // selectedKeys, to show why the tap hit no area.
        assertNotNull("the tap opened no screen " + page.getWidth() + "x" + page.getHeight() + " " + page.getDrawable() + " " + (page.getDrawable() == null ? "" : page.getDrawable().getIntrinsicWidth() + "x" + page.getDrawable().getIntrinsicHeight()) + " " + page.selectedKeys, detail);
        assertEquals(EpaperNewsDetailService.EpapaerNewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(90201, detail.getIntExtra("news_id", 0));

        // Builds the detail screen from the intent the tap started, as the system would.
        Activity screen = Robolectric.buildActivity(EpaperNewsDetailService.EpapaerNewsDetailActivity.class, detail).setup().get();
        WebView web = find(screen.getWindow().getDecorView(), WebView.class);
        String url = null;
        // Idles up to 200 times until the web view's last loaded URL is a file: URL; until then
        // url may be null or a remote address.
        for (int i = 0; i < 200 && (url == null || !url.startsWith("file:")); i++) {
            idle();
            url = shadowOf(web).getLastLoadedUrl();
        }
        // The article must load in the local news_detail.html template with the issue's paper id
        // 90001 in its query.
        assertTrue(String.valueOf(url), url != null && url.contains("/FounderReader/localClientTemplate/news_detail.html?") && url.contains("&paperID=90001"));
        // The template's folder holds article.js beside it; read as UTF-8 so the Chinese title
        // compares correctly.
        String article = new String(Files.readAllBytes(new File(new File(Uri.parse(url).getPath()).getParentFile(), "article.js").toPath()), StandardCharsets.UTF_8);
        assertTrue(article, article.contains("\"title\":\"港口新航线首航\"") && article.contains("新航线连通三个沿海港口。"));
    }

    @Test
    public void pastIssuesListEachOfTheColumnsPapers() throws Exception {
        Activity home = openTab("读报");
        runUntilPage(home, "90201");
        // From the second page of the two-page issue (Robolectric hands the test a main-thread exception).
        tap(home.findViewById(R.id.bottom_hint_tv));
        runUntilPage(home, "90203");
        // baozhi_btn opens the past issues screen from the home activity, so its intent is read
        // from that activity's queue.
        tap(home.findViewById(R.id.baozhi_btn));
        Intent history = shadowOf(home).getNextStartedActivity();
        assertNotNull("往期 opened no screen", history);
        assertEquals(HistoryEpaperActivityNew.class.getName(), history.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(HistoryEpaperActivityNew.class, history).setup().get();
        List<String> texts = runUntilShown(screen, "2026-12-14");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("元草日报", "元草晚报", "2026-12-15", "2026-12-14")));

        // The evening paper has one issue; picking it hands "paper:date" back to the reader.
        tap(find(screen.getWindow().getDecorView(), "元草晚报"));
        // The daily paper's list also shows 2026-12-15, so the test first waits up to 100 passes
        // for 2026-12-14 to go; the next check then reads the evening paper's list, not the old
        // one.
        for (int i = 0; i < 100 && texts(screen.getWindow().getDecorView()).contains("2026-12-14"); i++) {
            idle();
        }
        texts = runUntilShown(screen, "2026-12-15");
        assertTrue(texts.toString(), texts.contains("2026-12-15") && !texts.contains("2026-12-14"));
        tap(find(screen.getWindow().getDecorView(), "2026-12-15"));
        assertEquals("90002:2026-12-15", shadowOf(screen).getResultIntent().getStringExtra("selectData"));

        // Back on the reader, the picked issue's one page shows.
        shadowOf(home).receiveResult(history, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // The evening paper's issue has one page, with the single area 90205.
        assertEquals(Arrays.asList("90205"), keys(runUntilPage(home, "90205")));
        assertTrue(runUntilShown(home, "2026.12.15").contains("2026.12.15"));
    }

    @Test
    public void aTapOnThePagerOpensThePagesArticleOnce() throws Exception {
        // A reader of epaper_style 0 as a bottom tab turns its pages sideways in NewsViewPager.
        restartServerOn(data -> data.getAsJsonArray("columns").add(com.google.gson.JsonParser.parseString(
                "{columnID:907,parentID:0,defaultShow:1,columnName:'数字报',columnStyle:'读报',isHide:0,keyword:'',version:'1',imgUrl:'',topCount:0,showPaper:[{id:'90001'}]}")));
        // The reader style is set on the app's config before the tab opens, so the reader is built
        // in style 0.
        ReaderApplication.getInstace().configBean.EpaperSetting.epaper_style = 0;
        Activity home = openTab("数字报");
        MapAreaView page = runUntilPage(home, "90201");
        // The page's parent is taken as the pager that receives the touch.
        View pager = (View) page.getParent();
        int[] at = new int[2];
        int[] pagerAt = new int[2];
        page.getLocationInWindow(at);
        pager.getLocationInWindow(pagerAt);
        long t = SystemClock.uptimeMillis();
        // Converts the point to the pager's coordinates: page position minus pager position, plus
        // a quarter of the width. A page at window x 0 in a pager at x 0, 360 wide, gives x = 90.
        float x = at[0] - pagerAt[0] + page.getWidth() * 0.25f;
        float y = at[1] - pagerAt[1] + page.getHeight() * 0.5f;
        // Dispatching to the pager makes both the pager's and the page's touch handling see the
        // same tap.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertNotNull("the tap opened no screen", detail);
        assertEquals(90201, detail.getIntExtra("news_id", 0));
        // A second started activity would mean the tap opened the article twice, for example once
        // from the pager and once from the page.
        assertNull("the tap opened the article twice", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theOtherReaderStyleOpensAPaperWithIssuesAndItsPastIssuesListThatPaper() throws Exception {
        // epaper_style 0: the reader opens the first paper of the list, with no paper key before a pick.
        ReaderApplication.getInstace().configBean.EpaperSetting.epaper_style = 0;
        Activity home = openTab("读报");
        MapAreaView page = runUntilPage(home, "90201");
        assertEquals(Arrays.asList("90201", "90202"), keys(page));
        // The page must be laid out with a size and have its picture before the history button is
        // tried.
        assertTrue(page.getWidth() + "x" + page.getHeight() + " " + page.getDrawable(), page.getWidth() > 0 && page.getHeight() > 0 && page.getDrawable() != null);
        tap(home.findViewById(R.id.main_history_btn));
        Intent history = shadowOf(home).getNextStartedActivity();
        assertNotNull("往期 opened no screen", history);
        assertEquals(HistoryEpaperActivity.class.getName(), history.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(HistoryEpaperActivity.class, history).setup().get();
        List<String> texts = runUntilShown(screen, "2026-12-14");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("往期", "2026-12-15", "2026-12-14")));

        // Picking an issue: the reader shows its page and its date alone, with 往期 still beside it.
        tap(find(screen.getWindow().getDecorView(), "2026-12-14"));
        shadowOf(home).receiveResult(history, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // The 2026-12-14 issue has one page, with the single area 90204.
        assertEquals(Arrays.asList("90204"), keys(runUntilPage(home, "90204")));
        android.widget.TextView date = home.findViewById(R.id.main_date);
        View button = home.findViewById(R.id.main_history_btn);
        assertEquals("2026-12-14", date.getText().toString());
        // The history button must sit right against the date's right edge and end within the
        // screen's width.
        assertTrue(date.getRight() + " " + button.getLeft() + "-" + button.getRight(), button.isShown() && button.getLeft() == date.getRight() && button.getRight() <= home.getWindow().getDecorView().getWidth());
    }

    @Test
    public void audioColumnShowsItsHeaderAndAlbumsAndAnAlbumItsEpisodes() throws Exception {
        Activity home = openTab("音频");
        List<String> texts = runUntilShown(home, "晨间播报");
        // The header's slogan, the first album's title, its description and its episode count.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("新闻与故事，随时收听", "晨间播报", "每天清晨五分钟，听懂本地要闻。", "3集")));
        // The albums below come into view as the list is scrolled.
        find(home.getWindow().getDecorView(), com.jcodecraeer.xrecyclerview.XRecyclerView.class).scrollBy(0, 400);
        texts = runUntilShown(home, "老街故事");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("老街故事", "2集")));
        Activity album = openAlbum(home, "晨间播报");
        texts = runUntilShown(album, "第二期：周末天气展望");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("晨间播报", "简介", "音频", "共3集", "第三期：菜价行情速递", "第二期：周末天气展望")));
        // the album's back shows the back picture on the screen and leaves
        android.widget.ImageView back = album.findViewById(R.id.left_back);
        android.graphics.Rect at = new android.graphics.Rect();
        // The back arrow must be on screen with a non-empty visible rectangle and a picture.
        assertTrue(at.toString(), back.getGlobalVisibleRect(at) && at.width() > 0 && at.height() > 0 && back.getDrawable() != null);
        tap(back);
        // Tapping back finishes the album screen.
        assertTrue(album.isFinishing());
    }

    @Test
    public void tappingAnEpisodePlaysItWithTheMiniPlayerAndNotificationAndNextPlaysTheNext() throws Exception {
        Activity home = openTab("音频");
        runUntilShown(home, "晨间播报");
        Activity album = openAlbum(home, "晨间播报");
        runUntilShown(album, "第二期：周末天气展望");
        tap(find(album.getWindow().getDecorView(), "第二期：周末天气展望"));
        // Forty idle passes let the episode's playback start and the service and notification
        // appear.
        for (int i = 0; i < 40; i++) {
            idle();
        }
        // playlist and playIndex belong to the player; the playing entry is the one at playIndex.
        assertEquals("第二期：周末天气展望", AudioPlayerManager.getInstance().playlist.get(AudioPlayerManager.playIndex).getTitle());
        assertEquals(AudioPlayerManager.PlayState.Playing, AudioPlayerManager.playState);
        assertNotNull("the media service was not started", shadowOf(app).getNextStartedService());
        // Looks up the active notification with this id among the notification manager's active
        // notifications.
        Notification shown = notification(188102);
        assertNotNull("no playing notification", shown);
        assertTrue(String.valueOf(shown.extras), String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)).contains("第二期：周末天气展望"));

        // The notification's next button plays the episode after it, fetched by its id.
        app.sendBroadcast(new Intent("NotificationClickReceiver").putExtra("action_type", "audio_next"));
        // Idles up to 100 times until playIndex reaches 2, the playlist slot after the tapped
        // episode.
        for (int i = 0; i < 100 && AudioPlayerManager.playIndex != 2; i++) {
            idle();
        }
        assertEquals("第一期：早高峰路况提示", AudioPlayerManager.getInstance().playlist.get(AudioPlayerManager.playIndex).getTitle());
    }

    @Test
    public void thePlayerPageOpenedFromTheMiniPlayerLeavesThePlayersListenersWhenClosed() throws Exception {
        Activity home = openTab("音频");
        runUntilShown(home, "晨间播报");
        Activity album = openAlbum(home, "晨间播报");
        runUntilShown(album, "第二期：周末天气展望");
        tap(find(album.getWindow().getDecorView(), "第二期：周末天气展望"));
        // Tapping the floating mini player's left picture opens the player page as a dialog-style
        // activity.
        tap(FloatingWindowManager.getInstance().getMagnetView().findViewById(R.id.left_pic));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AudioDialogActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<AudioDialogActivity> page = Robolectric.buildActivity(AudioDialogActivity.class, intent).setup();
        runUntilShown(page.get(), "第二期：周末天气展望");
        // PlaybackEventDispatcher's listeners is a private static list; setAccessible opens it and
        // get(null) reads it without an instance.
        Field listeners = PlaybackEventDispatcher.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        assertTrue(((List<?>) listeners.get(null)).contains(page.get()));
        // Runs the page through pause, stop and destroy as closing it would; after that it must no
        // longer be in the list.
        page.pause().stop().destroy();
        assertFalse("the closed player page still hears the player", ((List<?>) listeners.get(null)).contains(page.get()));
    }

    @Test
    public void anAlbumsChosenEpisodeDownloadsAndIsListedInMyDownloads() throws Exception {
        Activity home = openTab("音频");
        runUntilShown(home, "晨间播报");
        Activity album = openAlbum(home, "晨间播报");
        runUntilShown(album, "第二期：周末天气展望");
        tap(album.findViewById(R.id.download_btn));
        // Downloading from the album asks the mobile data question first; without the answer no
        // queue screen opens.
        confirmMobileData();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DownloadQueeActivity.class.getName(), intent.getComponent().getClassName());
        Activity queue = Robolectric.buildActivity(DownloadQueeActivity.class, intent).setup().get();
        List<String> texts = runUntilShown(queue, "第二期：周末天气展望");
        // The queue lists the album's episodes with their durations.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("共3集", "第三期：菜价行情速递", "04:05")));
        tap(find(queue.getWindow().getDecorView(), "第二期：周末天气展望"));
        // Selects only the second episode, then asks again about mobile data before the download
        // starts.
        tap(queue.findViewById(R.id.bottom_download_button));
        confirmMobileData();
        // The download is saved in the app's download folder, named by the episode id.
        File file = new File(AppPaths.downloadDir, "91002.mp3");
        // Idles up to 200 times until the file appears.
        for (int i = 0; i < 200 && !file.exists(); i++) {
            idle();
        }
        // The finished file has exactly the served 3920 bytes.
        assertEquals(3920, file.length());
        assertEquals(DownloadManager.STATUS_FINISHED, ReaderApplication.getInstace().downloadManager.getStatus("91002"));
        // The unselected episode 91003 must not have been queued at all.
        assertEquals(DownloadManager.STATUS_NONE, ReaderApplication.getInstace().downloadManager.getStatus("91003"));

        // right_manager opens the list of downloaded episodes.
        tap(queue.findViewById(R.id.right_manager));
        intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), intent.getComponent().getClassName());
        Activity downloads = Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
        texts = runUntilShown(downloads, "第二期：周末天气展望");
        // Only the downloaded episode is listed; the unselected one is not.
        assertTrue(texts.toString(), texts.contains("第二期：周末天气展望") && !texts.contains("第三期：菜价行情速递"));
    }

    /** Answers 确定 to the question whether to download over mobile data, the host's network. */
    private static void confirmMobileData() throws Exception {
        // The cast fails if the latest dialog is not an AlertDialog.
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no mobile data question", dialog);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Ten idle passes let the app act on the answer.
        for (int i = 0; i < 10; i++) {
            idle();
        }
    }

    /**
     * Launches the app as a user does, gives the home screen the window focus that a user's screen has (on which it
     * starts its SDKs and the download manager), and taps its top tab.
     */
    private Activity openTab(String name) throws Exception {
        // launch() gives the launcher intent; setup runs the activity through create, start and
        // resume before focus is given.
        Activity home = Robolectric.buildActivity(HomeActivityNew.class, launch()).setup().windowFocusChanged(true).get();
        // Waits until the tab label is on screen, since the tabs come from the server's column
        // list.
        runUntilShown(home, name);
        View tab = find(home.getWindow().getDecorView(), name);
        // The failure lists every text on the screen, so a missing or renamed tab can be seen.
        assertNotNull("no tab " + name + " in " + texts(home.getWindow().getDecorView()), tab);
        tap(tab);
        return home;
    }

    /**
     * Taps the album title and builds the album screen from the intent it started; any other
     * screen fails the class check.
     */
    private Activity openAlbum(Activity home, String name) throws Exception {
        tap(find(home.getWindow().getDecorView(), name));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the album tap opened no screen", intent);
        assertEquals(AudioContentActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AudioContentActivity.class, intent).setup().get();
    }

    /**
     * Taps the view, or the row or the nearest view above it that takes taps, a second after the
     * last tap (the app drops faster repeated taps), and lets the program run.
     */
    private static void tap(View view) throws Exception {
        Thread.sleep(1000);
        // Climbs from the view to the nearest ancestor with a click listener or clickable state,
        // stopping at the root.
        while (!view.hasOnClickListeners() && !view.isClickable() && view.getParent() instanceof View) {
            // A row of an AdapterView takes taps through the list's item listener, so the list
            // gets an item click at the row's position and id instead.
            if (view.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                // Clearing the view stops performClick from also running on the row.
                view = null;
                break;
            }
            view = (View) view.getParent();
        }
        if (view != null) {
            view.performClick();
        }
        // Ten idle passes let the tap's handlers and the work they post run.
        for (int i = 0; i < 10; i++) {
            idle();
        }
    }

    /** The shown e-paper page that has the article area, once it is there. */
    private static MapAreaView runUntilPage(Activity activity, String area) throws Exception {
        // Up to 200 idle passes, searching the screen after each one.
        for (int i = 0; i < 200; i++) {
            idle();
            MapAreaView page = shownPage(activity.getWindow().getDecorView(), area);
            if (page != null) {
                return page;
            }
        }
        // The failure lists the screen's texts to show what was there instead.
        throw new AssertionError("no page with area " + area + " in " + texts(activity.getWindow().getDecorView()));
    }

    /**
     * Depth-first search in child order; the first shown page whose areaMap has the key wins.
     */
    private static MapAreaView shownPage(View view, String area) {
        // isShown skips pages that are not visible or that sit under a hidden ancestor, such as
        // another tab's reader.
        if (view instanceof MapAreaView && view.isShown() && ((MapAreaView) view).areaMap.containsKey(area)) {
            return (MapAreaView) view;
        }
        // The instanceof test in the loop condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            MapAreaView found = shownPage(((android.view.ViewGroup) view).getChildAt(i), area);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<String> keys(MapAreaView page) {
        // Copies the area keys in the map's iteration order, so callers compare them as a list.
        return new java.util.ArrayList<>(page.areaMap.keySet());
    }

    /**
     * Returns the active notification with the given id, or null when none is showing.
     */
    private Notification notification(int id) {
        for (android.service.notification.StatusBarNotification n : ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications()) {
            if (n.getId() == id) {
                return n.getNotification();
            }
        }
        return null;
    }
}

package com.raltetix.news.yuanherb;

import static com.raltetix.news.yuanherb.AppDriver.find;
import static com.raltetix.news.yuanherb.AppDriver.idle;
import static com.raltetix.news.yuanherb.AppDriver.launch;
import static com.raltetix.news.yuanherb.AppDriver.pause;
import static com.raltetix.news.yuanherb.AppDriver.runUntilShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.account2.UserAccountManager;
import app.bean.ColumnInfo;
import app.tracker.TrackerDispatcher;
import cache.CacheManager;
import com.dm.mdstream.ui.StreamFragment;
import com.google.gson.JsonParser;
import com.bravizo.model.widget.AliyunVodPlayerView;
import com.raltetix.news.yuanherb.activity.VideoBraviZoViewActivity;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.memberCenter.ui.NewLoginActivity;
import com.raltetix.news.yuanherb.newsdetail.ImageViewActivity;
import com.raltetix.news.yuanherb.newsdetail.LivingListItemDetailActivity;
import com.raltetix.news.yuanherb.newsdetail.LivingPortDetailActivity;
import com.raltetix.news.yuanherb.newsdetail.ZennoTiaActivity;
import com.raltetix.news.yuanherb.smallVideo.SmallVideoListPlayerActivity;
import com.raltetix.news.yuanherb.torviLix.TorviLixHomeActivity;
import com.raltetix.news.yuanherb.videoPlayer.ui.VideoDetailsActivity;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The media jobs of the home screen's tabs against the stand-in server: gallery, video article,
 * short videos, swipe cards, live (list and portrait), live reminder, special topic and the
 * recommended stream.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingMediaTest extends ServerTest {
    private static final String FIRST = "城市新区首条地铁线路开通运营";

    /** A screen of the test that logged in, to log out from after it. */
    private Activity loggedIn;

    @Before
    public void freshInstall() {
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).clear();
        server.setTenantLive("hyrb", true);
    }

    @After
    public void logOut() {
        if (loggedIn != null && UserAccountManager.loggedIn) {
            ReaderApplication.getInstace().LoginOutClearCacheData(loggedIn);
        }
    }

    @Test
    public void galleryShowsThePhotosWithTheirCaptionsAndSwipes() throws Exception {
        Activity gallery = open(ImageViewActivity.class, tapKandianRow("候鸟迁徙季 湿地影像"));
        List<String> texts = runUntilShown(gallery, "清晨，白鹭掠过水面。");
        assertTrue(texts.toString(), texts.contains("清晨，白鹭掠过水面。"));
        find(gallery.getWindow().getDecorView(), ViewPager.class).setCurrentItem(1);
        texts = runUntilShown(gallery, "灰鹤在浅滩觅食。");
        assertTrue(texts.toString(), texts.contains("灰鹤在浅滩觅食。"));
    }

    @Test
    public void videoArticleShowsTitleAndCommentsAndItsCoverPlays() throws Exception {
        Activity video = open(VideoDetailsActivity.class, tapKandianRow("视频：湿地巡护员的一天"));
        List<String> texts = runUntilShown(video, "巡护员辛苦了，向你们致敬。");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("视频：湿地巡护员的一天", "跟随巡护员走完二十公里巡护线。", "巡护员辛苦了，向你们致敬。")));
        assertEquals("/video/50502.mp4", playedPath(video));
    }

    @Test
    public void videoOpenedFromAnAdvertPlaysTheVideoItsArticleNames() throws Exception {
        Activity video = open(VideoDetailsActivity.class, tapKandianRow("视频：湿地巡护员的一天"));
        runUntilShown(video, "推荐：航拍冬日湿地");
        Activity advertised = open(VideoDetailsActivity.class, tapRow(video, "推荐：航拍冬日湿地"));
        List<String> texts = runUntilShown(advertised, "俯瞰冰封前的湿地。");
        assertTrue(texts.toString(), texts.contains("俯瞰冰封前的湿地。"));
        assertEquals("/video/50111.mp4", playedPath(advertised));
    }

    @Test
    public void videoPageShowsItsShareButtonsAndBackWhichShareAndLeave() throws Exception {
        Activity video = open(VideoDetailsActivity.class, tapKandianRow("视频：湿地巡护员的一天"));
        runUntilShown(video, "巡护员辛苦了，向你们致敬。");
        // the back over the cover, the four share pictures (below the words, scrolled to) and the bottom bar's share: pictures of 40dp or more
        video.findViewById(R.id.scrollview).scrollTo(0, video.findViewById(R.id.share_line_layout).getTop());
        idle();
        for (int id : new int[] {R.id.img_back, R.id.wechatmoments_img, R.id.wechat_img, R.id.qq_img, R.id.sina_img}) {
            ArticleDetailTest.assertPicture(video.findViewById(id));
        }
        ArticleDetailTest.assertPicture(((ViewGroup) video.findViewById(R.id.img_btn_detail_share)).getChildAt(0));
        TextView box = video.findViewById(R.id.commit_tv);
        assertTrue(box.getText() + " " + box.getHeight(), box.isShown() && "写评论".equals(box.getText().toString()) && box.getHeight() > 0);
        for (int id : new int[] {R.id.btn_share_wechatmoments, R.id.btn_share_wechat, R.id.btn_share_qq, R.id.btn_share_sina}) {
            AppDriver.clickLater(video.findViewById(id), video);
            idle();
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue("no share sheet", sheet != null && sheet.isShowing() && sheet.findViewById(R.id.recyclerview_shareroute).isShown());
            sheet.dismiss();
        }
        AppDriver.clickLater(video.findViewById(R.id.img_back), video);
        idle(); // lets the taps' gate open again for the next test
        assertTrue(video.isFinishing());
    }

    @Test
    public void collectingAVideoLoggedOutOpensLoginAndLoggedInCollectsIt() throws Exception {
        Intent row = tapKandianRow("视频：湿地巡护员的一天");
        Activity video = open(VideoDetailsActivity.class, row);
        runUntilShown(video, "巡护员辛苦了，向你们致敬。");
        // The bottom bar's collect shows the collect picture (40dp) on the screen; once collected, the collected picture.
        ImageView collect = video.findViewById(R.id.img_btn_detail_collect);
        ArticleDetailTest.assertPicture(collect);
        android.graphics.Rect place = new android.graphics.Rect();
        assertTrue(place.toString(), collect.getGlobalVisibleRect(place) && shadowOf(collect.getDrawable()).getCreatedFromResId() == R.drawable.ic_img_detail_bottom_collect_nomal);
        Intent login = tap(video, collect);
        assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());
        AppDriver.logInOn(open(NewLoginActivity.class, login), "13800000001", "yuan2026");
        loggedIn = video;
        AppDriver.clickLater(collect, video);
        ImageView collected = video.findViewById(R.id.img_btn_detail_collect_cancle);
        for (int i = 0; i < 100 && !collected.isShown(); i++) {
            idle();
        }
        ArticleDetailTest.assertPicture(collected);
        assertTrue(place.toString(), !collect.isShown() && collected.getGlobalVisibleRect(place) && shadowOf(collected.getDrawable()).getCreatedFromResId() == R.drawable.ic_img_detail_bottom_collect_press);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // reopened it reads collected; a cancel there, and reopened again it reads not collected
        video = open(VideoDetailsActivity.class, row);
        assertTrue(video.findViewById(R.id.img_btn_detail_collect_cancle).isShown() && !video.findViewById(R.id.img_btn_detail_collect).isShown());
        AppDriver.clickLater(video.findViewById(R.id.img_btn_detail_collect_cancle), video);
        for (int i = 0; i < 100 && !video.findViewById(R.id.img_btn_detail_collect).isShown(); i++) {
            idle();
        }
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        video = open(VideoDetailsActivity.class, row);
        assertTrue(video.findViewById(R.id.img_btn_detail_collect).isShown() && !video.findViewById(R.id.img_btn_detail_collect_cancle).isShown());
    }

    @Test
    public void shortVideoGridOpensTheVerticalPlayerWhoseShareCopiesItsLink() throws Exception {
        Activity player = open(SmallVideoListPlayerActivity.class, tapRow(tab("小视频", "小视频：冰面上的天鹅"), "小视频：冰面上的天鹅"));
        List<String> texts = runUntilShown(player, "小视频：冰面上的天鹅");
        assertTrue(texts.toString(), texts.contains("小视频：冰面上的天鹅"));
        View share = player.findViewById(R.id.iv_share);
        for (int i = 0; i < 100 && !share.isShown(); i++) {
            idle();
        }
        AppDriver.clickLater(share, player);
        idle();
        // the full sheet: its share routes show, and 复制链接 copies the video's link
        View routes = ShadowDialog.getLatestDialog().findViewById(R.id.ll_gallery_shareroute);
        assertTrue("the sheet shows no share routes", routes.isShown());
        AppDriver.clickLater(find(routes, "复制链接"), player);
        ClipboardManager clipboard = (ClipboardManager) player.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(String.valueOf(clipboard.getPrimaryClip()), clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("/50202_"));
    }

    @Test
    public void swipeCardsShowEachChildColumnAndListenFetchesTheArticle() throws Exception {
        Activity home = tab("要闻", FIRST);
        Activity cards = open(TorviLixHomeActivity.class, tap(home, tabView(home, "飞卡")));
        List<String> texts = runUntilShown(cards, "湿地面积连续三年增长");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("卡片要闻", "卡片视频", "湿地面积连续三年增长")));
        pause();
        cards.findViewById(R.id.audio_layout).performClick();
        for (int i = 0; i < 100 && !cards.findViewById(R.id.fly_audio_parent_layout).isShown(); i++) {
            idle();
        }
        // The read-aloud bar shows a sentence of the card's article, which the app fetched for the speech engine.
        String sentence = ((TextView) cards.findViewById(R.id.fly_audio_title)).getText().toString();
        assertTrue(sentence, Arrays.asList("全市湿地面积连续三年增长", "今年新增湿地一千二百公顷", "湿地博物馆周末开放至晚八点").contains(sentence));
        // a video card shows its play picture
        AppDriver.tap(cards, "卡片视频");
        runUntilShown(cards, "卡片视频：湿地四季");
        assertTrue(showsPicture(cards.getWindow().getDecorView(), R.id.video_play_icon));
        // centred on the card's cover, once the pager has moved to the card
        View card = find(cards.getWindow().getDecorView(), "卡片视频：湿地四季");
        while (card.getId() != R.id.card_layout) {
            card = (View) card.getParent();
        }
        Rect cover = new Rect();
        Rect mark = new Rect();
        for (int i = 0; i < 40 && !(card.getGlobalVisibleRect(cover) && cover.centerX() == card.getResources().getDisplayMetrics().widthPixels / 2); i++) {
            idle();
            HomeColumnsTest.frame(cards);
        }
        assertTrue(card.findViewById(R.id.pic).getGlobalVisibleRect(cover) && card.findViewById(R.id.video_play_icon).getGlobalVisibleRect(mark));
        assertTrue(cover + " " + mark, cover.contains(mark) && Math.abs(cover.centerX() - mark.centerX()) <= 1 && Math.abs(cover.centerY() - mark.centerY()) <= 1);
    }

    @Test
    public void liveListShowsTheMainEntryAndPostsAndListsAUsersComment() throws Exception {
        Activity live = open(LivingListItemDetailActivity.class, tapKandianRow("直播：湿地公园开园仪式"));
        List<String> texts = runUntilShowing(live, "开园仪式正式开始，首批游客入园。");
        assertTrue(texts.toString(), showing(texts, "湿地公园今天开园，欢迎收看现场直播。")
                && showing(texts, "开园仪式正式开始，首批游客入园。") && showing(texts, "志愿者向游客介绍湿地里的鸟类。"));
        assertReadable(live.findViewById(R.id.see_list_item_detail_btn_living));
        // Below the main entry and the newer posts, the first post shows once the list is scrolled to its end.
        RecyclerView posts = live.findViewById(R.id.see_detail_living_list2);
        posts.scrollToPosition(posts.getAdapter().getItemCount() - 1);
        texts = runUntilShowing(live, "嘉宾陆续入场，仪式即将开始。");
        assertTrue(texts.toString(), showing(texts, "嘉宾陆续入场，仪式即将开始。"));

        // Logged out, the comment button opens the login screen; logged in, it opens the comment sheet.
        AppDriver.logInOn(open(NewLoginActivity.class, tap(live, live.findViewById(R.id.see_list_item_detail_comment))), "13800000001", "yuan2026");
        loggedIn = live;
        AppDriver.clickLater(live.findViewById(R.id.see_list_item_detail_comment), live);
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.comment_init_edit)).setText("开园仪式很热闹，明天带孩子来。");
        AppDriver.clickLater(sheet.findViewById(R.id.comment_btn_right), live);
        AppDriver.clickLater(live.findViewById(R.id.see_list_item_detail_btn_discussing), live);
        texts = runUntilShowing(live, "开园仪式很热闹，明天带孩子来。");
        assertTrue(texts.toString(), showing(texts, "开园仪式很热闹，明天带孩子来。") && showing(texts, "林小满"));
        assertReadable(live.findViewById(R.id.see_list_item_detail_btn_discussing));
    }

    @Test
    public void portraitLiveShowsThePostsAndPollsForNewOnes() throws Exception {
        Activity live = open(LivingPortDetailActivity.class, tapKandianRow("直播：观鸟大赛现场"));
        List<String> texts = runUntilShowing(live, "第一小时共记录到鸟类三十一种。");
        assertTrue(texts.toString(), showing(texts, "二十支队伍已到达北岸观测点。") && showing(texts, "第一小时共记录到鸟类三十一种。"));

        // The host posts again (a server with one post more): the screen's poll brings it.
        restartServerOn(data -> data.getAsJsonArray("lives").get(1).getAsJsonObject().getAsJsonArray("posts").add(JsonParser.parseString(
                "{\"fileID\": 50623, \"content\": \"北岸发现一群白琵鹭。\", \"createTime\": \"2026-12-14 10:00:00\","
                + " \"userName\": \"现场记者\", \"attachments\": {\"pics\": [], \"picLinks\": [], \"videos\": [], \"videoPics\": []}}")));
        texts = runUntilShowing(live, "北岸发现一群白琵鹭。");
        assertTrue(texts.toString(), showing(texts, "北岸发现一群白琵鹭。") && showing(texts, "第一小时共记录到鸟类三十一种。"));
        // without a cover its player shows the placeholder; its back shows the back picture at a finger's size on the screen, and leaves
        View cover = live.findViewById(R.id.player_bg_img);
        Rect at = new Rect();
        assertTrue(at.toString(), cover.getGlobalVisibleRect(at) && cover.getBackground() != null && at.height() > 0 && cover.getHeight() == live.findViewById(R.id.page_layout).getHeight());
        // the title bar's share and show/hide draw their pictures at a finger's size on the screen
        int width = live.getResources().getDisplayMetrics().widthPixels;
        for (int id : new int[] {R.id.share, R.id.floating_hide_show}) {
            ArticleDetailTest.assertPicture(live.findViewById(id));
            assertTrue(at.toString(), live.findViewById(id).getGlobalVisibleRect(at) && at.left >= 0 && at.right <= width);
        }
        // a tap on the show/hide hides the layer, a second tap at the same place shows it again: the button stays in the title row's place
        View layer = live.findViewById(R.id.floating_layout);
        View hideShow = live.findViewById(R.id.floating_hide_show);
        Rect place = new Rect();
        assertTrue(live.findViewById(R.id.share).getGlobalVisibleRect(at) && hideShow.getGlobalVisibleRect(place) && place.top == at.top && layer.isShown());
        for (boolean shown : new boolean[] {false, true}) {
            TopicContributeTest.touch(live, hideShow);
            for (int i = 0; i < 50 && layer.isShown() != shown; i++) {
                idle();
                HomeColumnsTest.frame(live);
            }
            ArticleDetailTest.assertPicture(hideShow);
            assertTrue(shown + " " + at + " " + place, layer.isShown() == shown && hideShow.getGlobalVisibleRect(at) && at.equals(place));
        }
        // off Wi-Fi, 点击刷新 (tapped under the share's place) refreshes: the notice goes
        View refresh = live.findViewById(R.id.btn_refresh_start);
        assertTrue(refresh.isShown());
        int[] share = new int[2];
        int[] tap = new int[2];
        live.findViewById(R.id.share).getLocationInWindow(share);
        refresh.getLocationInWindow(tap);
        Dialog shown = ShadowDialog.getLatestDialog();
        pause();
        long t = SystemClock.uptimeMillis();
        live.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, share[0] + 10, tap[1] + refresh.getHeight() / 2, 0));
        live.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, share[0] + 10, tap[1] + refresh.getHeight() / 2, 0));
        idle();
        assertTrue(!live.findViewById(R.id.layout_live_refresh).isShown() && ShadowDialog.getLatestDialog() == shown);
        ImageView back = live.findViewById(R.id.left_back);
        assertTrue(at.toString(), back.getGlobalVisibleRect(at) && back.getDrawable() != null && at.width() >= Math.round(40 * back.getResources().getDisplayMetrics().density));
        AppDriver.clickLater(back, live);
        idle(); // lets the taps' gate open again for the next test
        assertTrue(live.isFinishing());
    }

    @Test
    @Config(qualifiers = "h1000dp") // the preview is the video list's second row, below the first (its cover 180dp) when the home screen has its bottom tabs
    public void liveReminderSetsTheAlarmWhoseNotificationOpensTheLive() throws Exception {
        Activity home = tab("视频", "直播预告：湿地科普夜");
        // the video row's eye and more show their pictures
        assertTrue(showsPicture(home.getWindow().getDecorView(), R.id.videoplayer_eye) && showsPicture(home.getWindow().getDecorView(), R.id.videoplayer_more));
        // and its like shows its picture at a finger's size on the screen, once the pager has moved to the 视频 page
        View list = videoList(home, "直播预告：湿地科普夜");
        Rect at = new Rect();
        View like = list.findViewById(R.id.like_nor_icon);
        ArticleDetailTest.assertPicture(like);
        assertTrue(at.toString(), like.getGlobalVisibleRect(at) && at.width() == like.getWidth() && at.right <= home.getResources().getDisplayMetrics().widthPixels);
        // beside it the video's like count; a tap likes it: the count plus one and the liked picture; a second tap says it is liked already
        assertEquals(Arrays.asList("26"), runUntilShown(list.findViewById(R.id.ll_like), "26"));
        pause();
        ((View) like.getParent()).performClick();
        assertEquals(Arrays.asList("27"), runUntilShown(list.findViewById(R.id.ll_like), "27"));
        ArticleDetailTest.assertPicture(list.findViewById(R.id.like_sel_icon));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        pause();
        ((View) like.getParent()).performClick();
        idle();
        assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());
        // the list shown again reads the like from the server's count and the liked picture from the device
        View again = find(tab("视频", "27").getWindow().getDecorView(), "27");
        assertTrue(((View) again.getParent()).findViewById(R.id.like_sel_icon).isShown());
        List<String> texts = runUntilShown(home, "预约");
        assertTrue(texts.toString(), texts.contains("预约"));
        pause();
        find(home.getWindow().getDecorView(), "预约").performClick();
        assertEquals("已预约", ShadowToast.getTextOfLatestToast());
        AlarmManager alarms = (AlarmManager) home.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull("no alarm set", alarm);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2099-12-31 20:00").getTime() - 120_000, alarm.getTriggerAtMs());

        alarm.operation.send();
        idle();
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        Activity live = open(LivingListItemDetailActivity.class, open);
        texts = runUntilShowing(live, "科普夜将于二十点开始，欢迎预约。");
        assertTrue(texts.toString(), showing(texts, "科普夜将于二十点开始，欢迎预约。"));
    }

    @Test
    @Config(qualifiers = "h640dp") // the list below the special's two-line description has room
    public void specialTopicShowsItsHeaderAndSubColumnTabsWithTheirLists() throws Exception {
        Activity topic = open(ZennoTiaActivity.class, tapKandianRow("专题：湿地保护这一年"));
        List<String> texts = runUntilShown(topic, "退化湿地修复完成八成");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("保护成效", "图说湿地", "退化湿地修复完成八成")));
        // The description folds to two lines; its expand switch sits at their foot, clear of the first line.
        TextView about = topic.findViewById(R.id.tv_special_abstract);
        View expand = topic.findViewById(R.id.special_img_switch);
        int[] text = new int[2], at = new int[2];
        about.getLocationOnScreen(text);
        expand.getLocationOnScreen(at);
        assertTrue(about.getText().toString(), about.getText().toString().startsWith("湿地保护修复的一年。\n") && about.getLineCount() == 2);
        assertTrue(at[1] + " < " + (text[1] + about.getLayout().getLineBottom(0)), expand.isShown() && expand.getBackground() != null && expand.getHeight() > 0
                && at[1] >= text[1] + about.getLayout().getLineBottom(0) && at[1] + expand.getHeight() == text[1] + about.getHeight());
        pause();
        tabView(topic, "图说湿地").performClick();
        texts = runUntilShown(topic, "图说：湿地里的新居民");
        assertTrue(texts.toString(), texts.contains("图说：湿地里的新居民"));
    }

    @Test
    public void recommendedTabOpensTheStreamFragment() throws Exception {
        Activity home = tab("推荐", FIRST);
        StreamFragment stream = null;
        for (int i = 0; i < 100 && stream == null; i++) {
            idle();
            stream = shown(((FragmentActivity) home).getSupportFragmentManager(), StreamFragment.class);
        }
        assertNotNull("no stream fragment on show", stream);
        assertEquals("recommend", stream.getArguments().getString(StreamFragment.ARG_RECOMMEND_KEY));
    }

    @Test
    @Config(qualifiers = "h1600dp") // both video rows on the screen, the live preview between them
    public void videoRowsShowCoverAndTitleAndPlayInTheRowOneAtATime() throws Exception {
        Activity home = tab("视频", "白鹭归巢");
        View list = videoList(home, "白鹭归巢");
        View first = videoRowAtRest(list, "航拍：冬日湿地"), second = videoRowAtRest(list, "白鹭归巢");
        // the second row has no cover of its own: it shows the plain 16:9 placeholder
        assertEquals(R.drawable.holder_big_169, shadowOf(((ImageView) second.findViewById(R.id.video_top_bg)).getDrawable()).getCreatedFromResId());
        // a finger on the first row's play button prepares its video in the row: its player over the whole frame, in
        // place of the cover, with the play control
        TopicContributeTest.touch(home, first.findViewById(R.id.controller_stop_play2));
        AliyunVodPlayerView played = (AliyunVodPlayerView) ((ViewGroup) first.findViewById(R.id.player_layout)).getChildAt(0);
        assertEquals("/video/50111.mp4", Uri.parse(played.urlSource.getUri()).getPath());
        View frame = first.findViewById(R.id.ratio_framelayout);
        assertTrue(played.isShown() && !first.findViewById(R.id.video_top_layout).isShown()
                && played.getWidth() == frame.getWidth() && played.getHeight() == frame.getHeight());
        ArrayList<View> control = new ArrayList<>();
        played.findViewsWithText(control, "播放", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        ArticleDetailTest.assertPicture(control.get(0));
        // a finger on the prepared frame is the player's: it hides the controls and the next shows them again; the row
        // keeps its player
        TopicContributeTest.touch(home, played);
        pause();
        assertTrue(!played.getmControlView().isShown());
        TopicContributeTest.touch(home, played);
        pause();
        assertTrue(played.getmControlView().isShown() && control.get(0).isShown());
        assertEquals(played, ((ViewGroup) first.findViewById(R.id.player_layout)).getChildAt(0));
        // a finger on the control starts the video, with the list's play event, and the picture shows
        List<String> reported = new ArrayList<>();
        ReaderApplication.getInstace().trackerManager = new TrackerDispatcher(null) {
            @Override
            public void notifyViewStart(ColumnInfo info) {
                reported.add(info.getContent() + " " + info.getName());
            }
        };
        TopicContributeTest.touch(home, control.get(0));
        assertEquals(Arrays.asList("play 50111"), reported);
        assertTrue(played.getPlayerView().isShown() && played.isPlaying());
        // on the second's: the first stops and is at rest again, the second plays its own
        TopicContributeTest.touch(home, second.findViewById(R.id.controller_stop_play2));
        AliyunVodPlayerView playing = (AliyunVodPlayerView) ((ViewGroup) second.findViewById(R.id.player_layout)).getChildAt(0);
        assertEquals("/video/50113.mp4", Uri.parse(playing.urlSource.getUri()).getPath());
        assertTrue(playing.isShown() && !second.findViewById(R.id.video_top_layout).isShown());
        assertEquals(0, played.getPlayerState());
        videoRowAtRest(list, "航拍：冬日湿地");
        // a finger elsewhere on the row, on its title, opens the video's page
        TopicContributeTest.touch(home, first.findViewById(R.id.videoplayer_title));
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), page.getComponent().getClassName());
    }

    // ---- helpers

    /** The 视频 list holding this text, once the pager has moved to its page and the list lies whole on the screen. */
    private static View videoList(Activity home, String text) throws Exception {
        View list = find(home.getWindow().getDecorView(), text);
        while (!(list instanceof RecyclerView)) {
            list = (View) list.getParent();
        }
        Rect at = new Rect();
        for (int i = 0; i < 40 && !(list.getGlobalVisibleRect(at) && at.width() == list.getWidth()); i++) {
            idle();
            HomeColumnsTest.frame(home);
        }
        return list;
    }

    /** The list's video row with this title, at rest: its cover picture, its title on it and the play button over it. */
    private static View videoRowAtRest(View list, String title) {
        View row = find(list, title);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        TextView words = row.findViewById(R.id.videoplayer_title);
        View cover = row.findViewById(R.id.video_top_bg), play = row.findViewById(R.id.controller_stop_play2);
        ArticleDetailTest.assertPicture(cover);
        ArticleDetailTest.assertPicture(play);
        Rect on = new Rect(), seen = new Rect(), button = new Rect();
        assertTrue(title, cover.getGlobalVisibleRect(on) && words.getGlobalVisibleRect(seen) && on.contains(seen)
                && play.getGlobalVisibleRect(button) && on.contains(button) && title.equals(words.getText().toString()));
        assertTrue(!row.findViewById(R.id.player_layout).isShown());
        return row;
    }

    /** Opens the home screen, taps the column tab and waits until the text shows. */
    private static Activity tab(String name, String text) throws Exception {
        Activity home = Robolectric.buildActivity(HomeActivityNew.class, launch()).setup().get();
        runUntilShown(home, FIRST);
        if (!"要闻".equals(name)) {
            tabView(home, name).performClick();
        }
        List<String> texts = runUntilShown(home, text);
        assertTrue(texts.toString(), texts.contains(text));
        return home;
    }

    /** Opens the 看点 tab, scrolls its list until the row shows, taps it and returns the screen it opens. */
    private static Intent tapKandianRow(String title) throws Exception {
        Activity home = tab("看点", "候鸟迁徙季 湿地影像");
        View list = find(home.getWindow().getDecorView(), "候鸟迁徙季 湿地影像");
        while (!(list instanceof AbsListView)) {
            list = (View) list.getParent();
        }
        for (int i = 0; i < 20 && find(home.getWindow().getDecorView(), title) == null; i++) {
            ((AbsListView) list).scrollListBy(list.getHeight() / 2);
            idle();
        }
        return tapRow(home, title);
    }

    private static View tabView(Activity home, String name) {
        View tab = find(home.getWindow().getDecorView(), name);
        assertNotNull("no tab " + name, tab);
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        return tab;
    }

    /** Taps the row with this title and returns the screen it opens. */
    private static Intent tapRow(Activity screen, String title) throws Exception {
        View row = find(screen.getWindow().getDecorView(), title);
        assertNotNull("no row " + title, row);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        return tap(screen, row);
    }

    /** Taps the view (after the program's second between taps) and returns the screen it opens. */
    private static Intent tap(Activity screen, View view) throws Exception {
        pause();
        view.performClick();
        Intent next = null;
        for (int i = 0; i < 40 && next == null; i++) {
            idle();
            next = shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
        assertNotNull("the tap opened no screen", next);
        return next;
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The path of the video the player screen opens with when the cover's play button is tapped. */
    private static String playedPath(Activity video) throws Exception {
        Intent player = tap(video, video.findViewById(R.id.controller_stop_play2));
        assertEquals(VideoBraviZoViewActivity.class.getName(), player.getComponent().getClassName());
        return Uri.parse(player.getStringExtra("url")).getPath();
    }

    /** The added fragment of this type that the user sees, in the manager or its children, or null. */
    private static <T extends Fragment> T shown(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.isResumed() && f.getUserVisibleHint()) {
                return type.cast(f);
            }
            T child = f.isAdded() ? shown(f.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Lets the program run until a text on screen holds the part (at most 20 s), and returns the screen's texts. */
    private static List<String> runUntilShowing(Activity activity, String part) throws Exception {
        List<String> texts = AppDriver.texts(activity.getWindow().getDecorView());
        for (int i = 0; i < 200 && !showing(texts, part); i++) {
            idle();
            texts = AppDriver.texts(activity.getWindow().getDecorView());
        }
        return texts;
    }

    private static boolean showing(List<String> texts, String part) {
        for (String text : texts) {
            if (text.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** Whether a shown view of this id under the view draws its picture at a size above 0. */
    private static boolean showsPicture(View view, int id) {
        if (view.getId() == id && view.isShown() && ((ImageView) view).getDrawable() != null && view.getWidth() > 0 && view.getHeight() > 0) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsPicture(((ViewGroup) view).getChildAt(i), id)) {
                return true;
            }
        }
        return false;
    }

    /** The chosen tab's word is in another colour than its ground. */
    private static void assertReadable(TextView tab) {
        assertTrue(tab.getText() + " is not the chosen tab", tab.isSelected());
        assertNotEquals(tab.getText() + " reads in its ground's colour", ((GradientDrawable) tab.getBackground()).getColor().getDefaultColor(), tab.getCurrentTextColor());
    }

}

package com.raltetix.news.yuanherb;

import static com.raltetix.news.yuanherb.AppDriver.find;
import static com.raltetix.news.yuanherb.AppDriver.idle;
import static com.raltetix.news.yuanherb.AppDriver.launch;
import static com.raltetix.news.yuanherb.AppDriver.logInOn;
import static com.raltetix.news.yuanherb.AppDriver.pause;
import static com.raltetix.news.yuanherb.AppDriver.runUntilShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import app.account2.UserAccountManager;
import com.raltetix.news.yuanherb.comment.ui.CommentActivity;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.memberCenter.ui.NewLoginActivity;
import com.raltetix.news.yuanherb.newsdetail.NewsDetailService;
import com.raltetix.news.yuanherb.newsdetail.service.AudioService;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The comments of an article, opened from its detail screen's bottom bar, against the stand-in news server. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest extends ServerTest {
    private static final String TITLE = "冬季供暖全面启动 热线二十四小时值守";

    private Activity home;

    @After
    public void logOut() {
        // Logs out as the user centre does, so a later test starts logged out.
        if (home != null && UserAccountManager.loggedIn) {
            ReaderApplication.getInstace().LoginOutClearCacheData(home);
        }
    }

    @Test
    public void guestIsSentToLoginThenSeesTheCommentsAndPostsOne() throws Exception {
        server.setTenantLive("hyrb", true);
        openHome();
        Activity detail = openArticle();
        TextView count = detail.findViewById(R.id.tv_detail_comment_num);
        for (int i = 0; i < 100 && !count.isShown(); i++) {
            idle();
        }
        assertEquals("2", count.getText().toString());

        // Not logged in, the bottom bar's comment button opens the login screen.
        pause();
        detail.findViewById(R.id.img_btn_comment_publish).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertNotNull("the tap opened no screen", intent);
        assertEquals(NewLoginActivity.class.getName(), intent.getComponent().getClassName());
        logInOn(Robolectric.buildActivity(NewLoginActivity.class, intent).setup().get(), "13800000001", "yuan2026");

        pause();
        detail.findViewById(R.id.img_btn_comment_publish).performClick();
        intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<CommentActivity> screen = Robolectric.buildActivity(CommentActivity.class, intent).setup();
        Activity comments = screen.get();
        List<String> texts = runUntilShown(comments, "报修热线打通了，半小时就上门。");
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("热门评论", "暖气今天已经热了，给检修师傅点赞。", "周一鸣", "最新评论")));
        // A comment's row shows its like count (the data's countPraise 3).
        View row = find(comments.getWindow().getDecorView(), "报修热线打通了，半小时就上门。");
        while (row.findViewById(R.id.newcomment_great_count) == null) {
            row = (View) row.getParent();
        }
        TextView likes = row.findViewById(R.id.newcomment_great_count);
        assertTrue(likes.isShown() && "3".equals(likes.getText().toString()));
        // A like turns it to the comment's own count plus one.
        row.findViewById(R.id.comment_prise_ll).performClick();
        for (int i = 0; i < 100 && !"4".equals(likes.getText().toString()); i++) {
            idle();
        }
        assertEquals("4", likes.getText().toString());

        // The button opened the screen with its comment input, as the user asked to comment.
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input.isShowing());
        ((EditText) input.findViewById(R.id.comment_init_edit)).setText("供暖很及时，谢谢维修师傅！");
        pause();
        input.findViewById(R.id.comment_btn_right).performClick();
        texts = runUntilShown(comments, "供暖很及时，谢谢维修师傅！");
        assertTrue(texts.toString(), texts.contains("供暖很及时，谢谢维修师傅！"));
        assertTrue(texts.toString(), texts.contains("林小满"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // The input closed, not yet liked, the first row's like shows the like picture (new_small_dianzan_nor_icon, 40dp) on the screen; a tap likes it and the liked picture takes its place.
        View first = find(comments.getWindow().getDecorView(), "暖气今天已经热了，给检修师傅点赞。");
        while (first.findViewById(R.id.newcomment_great_image) == null) {
            first = (View) first.getParent();
        }
        ImageView like = first.findViewById(R.id.newcomment_great_image);
        ArticleDetailTest.assertPicture(like);
        android.graphics.Rect place = new android.graphics.Rect();
        assertTrue(place.toString(), like.getGlobalVisibleRect(place) && shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.new_small_dianzan_nor_icon);
        AppDriver.clickLater(like, comments);
        View liked = first.findViewById(R.id.newcomment_great_cancle_image);
        for (int i = 0; i < 100 && !liked.isShown(); i++) {
            idle();
        }
        assertTrue(liked.isShown() && !like.isShown());

        // Its back shows the back picture on the screen and leaves the comments: the screen and its list fragment are destroyed.
        ImageView back = comments.findViewById(R.id.img_back);
        android.graphics.Rect at = new android.graphics.Rect();
        assertTrue(at.toString(), back.getGlobalVisibleRect(at) && at.width() > 0 && at.height() > 0 && back.getDrawable() != null);
        pause();
        back.performClick();
        idle();
        assertTrue(comments.isFinishing());
        screen.pause().stop().destroy();
    }

    private void openHome() throws Exception {
        home = Robolectric.buildActivity(HomeActivityNew.class, launch()).setup().get();
        runUntilShown(home, TITLE);
    }

    /** Taps the article in the home list and starts the detail screen it opens. */
    private Activity openArticle() throws Exception {
        View row = find(home.getWindow().getDecorView(), TITLE);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        pause();
        row.performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // As the system does, binding the audio service hands the screen the service's binder.
        AudioService audio = Robolectric.buildService(AudioService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(home, AudioService.class), audio.onBind(new Intent(home, AudioService.class)));
        return Robolectric.buildActivity(NewsDetailService.NewsDetailActivity.class, detail).setup().get();
    }

}

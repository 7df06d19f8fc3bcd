package com.raltetix.news.yuanherb;

import static com.raltetix.news.yuanherb.AppDriver.find;
import static com.raltetix.news.yuanherb.AppDriver.idle;
import static com.raltetix.news.yuanherb.AppDriver.launch;
import static com.raltetix.news.yuanherb.AppDriver.logInOn;
import static com.raltetix.news.yuanherb.AppDriver.pause;
import static com.raltetix.news.yuanherb.AppDriver.runUntilShown;
import static com.raltetix.news.yuanherb.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import cache.CacheManager;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.home.ui.political.HomePoliticalDetailActivity;
import com.raltetix.news.yuanherb.memberCenter.ui.NewLoginActivity;
import com.raltetix.news.yuanherb.political.ui.LinkPoliticalDetailActivity;
import com.raltetix.news.yuanherb.political.ui.MyPoliticalListActivity;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 问政 and 政情 columns: asking the government, browsing the questions, the leaders and offices. */
@RunWith(RobolectricTestRunner.class)
public class PoliticalTest extends ServerTest {
    private Activity home;

    @Before
    public void freshInstall() {
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).clear();
        server.setTenantLive("hyrb", true);
    }

    @After
    public void logOut() {
        if (home != null) {
            ReaderApplication.getInstace().LoginOutClearCacheData(home);
        }
    }

    @Test
    public void askingTheGovernmentSubmitsTheQuestionOnceClassRegionAndDepartmentAreChosen() throws Exception {
        openHome();
        logIn("13800000001", "yuan2026");
        tapTab("问政");
        runUntilShown(home, "东湖路口早高峰拥堵严重");
        home.findViewById(R.id.tv_political_detail_i_take).performClick();
        Activity ask = open(MyPoliticalListActivity.class);
        // The class wheel opens once the catalog is in, on its first row.
        runUntil(() -> tapWheel(ask, R.id.political_class_dialog));

        ((EditText) ask.findViewById(R.id.political_title_edit)).setText("东湖街道增设公交站台");
        ((EditText) ask.findViewById(R.id.political_content_edit)).setText("东湖街道居民区距最近的公交站一公里，希望增设站台。");
        ((EditText) ask.findViewById(R.id.political_user_name_edit)).setText("林小满");
        ((EditText) ask.findViewById(R.id.political_user_phone_edit)).setText("13800000001");
        ask.findViewById(R.id.political_privacy_check).performClick();
        // Without a region the form is refused with the code's message, and nothing is sent.
        ask.findViewById(R.id.img_right_galley).performClick();
        assertEquals(ask.getString(R.string.political_ask_city) + "不能为空", ShadowToast.getTextOfLatestToast());

        pause(); // the pickers ignore a tap within a second of the last one
        ask.findViewById(R.id.political_city_dialog).performClick();
        ListView regions = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        idle(); // the level being picked is underlined by its line
        ImageView line = ShadowDialog.getLatestDialog().findViewById(R.id.provinces_line);
        assertTrue("no line under the level", line.isShown() && line.getDrawable() != null && line.getWidth() > 0 && line.getHeight() > 0);
        // The list's header row comes first: row 1 is 东区, then its row 1 东湖街道.
        regions.performItemClick(null, 1, 0);
        regions.performItemClick(null, 1, 0);
        pause();
        tapWheel(ask, R.id.political_group_dialog);
        assertTrue(texts(ask.getWindow().getDecorView()).toString(), texts(ask.getWindow().getDecorView()).containsAll(Arrays.asList("城建交通", "住建局", "东区东湖街道")));
        ask.findViewById(R.id.img_right_galley).performClick();
        runUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ask.isFinishing());
    }

    @Test
    public void theQuestionsListShowsAcceptedQuestionsByClassAndARowOpensItsPageWithItsCounts() throws Exception {
        openHome();
        tapTab("问政");
        List<String> texts = runUntilShown(home, "东湖路口早高峰拥堵严重");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("西山小学放学接送点设置建议", "东湖街道住建局", "已回复", "已受理", "全部", "教育卫生")));
        // A refused question is not listed.
        assertTrue(texts.toString(), !texts.contains("小区门前路灯不亮"));

        // A class with no questions shows the empty view; another class lists its own questions only.
        tapText("生态环境");
        assertTrue(runUntilShown(home, "暂无问政内容").contains("暂无问政内容"));
        View empty = (View) find(home.getWindow().getDecorView(), "暂无问政内容").getParent(); // the retry tap
        assertTrue(empty.getHeight() + "", empty.getHeight() >= 40 * empty.getResources().getDisplayMetrics().density);
        tapText("教育卫生");
        runUntilShown(home, "西山小学放学接送点设置建议");
        assertTrue(!texts(home.getWindow().getDecorView()).contains("东湖路口早高峰拥堵严重"));

        tapText("西山小学放学接送点设置建议");
        Activity page = open(LinkPoliticalDetailActivity.class);
        // The page is the question's web page (its bar shows once the page has loaded); its praise (6) and
        // comment (1) counts come from getPoliticalStatDy.
        TextView praises = page.findViewById(R.id.tv_detail_praise_num);
        runUntil(() -> "6".equals(praises.getText().toString()));
        assertEquals("6", praises.getText().toString());
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_detail_comment_num)).getText().toString());
        WebView web = find(page.getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("/politicsDetail/100102_news.html"));
        // Once the page has loaded, as the web view tells, the bar's comment-list, praise and collect buttons
        // draw their pictures at a finger's size beside their counts.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        idle();
        for (int id : new int[] {R.id.img_btn_commont_viewer, R.id.img_detail_praise, R.id.img_btn_detail_collect}) {
            ArticleDetailTest.assertPicture(page.findViewById(id));
        }
        // A praise reads the question's own count plus one, and so does its page opened again.
        pause();
        page.findViewById(R.id.img_detail_praise).performClick();
        runUntil(() -> "7".equals(praises.getText().toString()));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertEquals("7", praises.getText().toString());
        page.finish();
        pause();
        tapText("西山小学放学接送点设置建议");
        TextView again = open(LinkPoliticalDetailActivity.class).findViewById(R.id.tv_detail_praise_num);
        runUntil(() -> "7".equals(again.getText().toString()));
        assertEquals("7", again.getText().toString());
    }

    @Test
    public void governmentInfoListsTheLeadersWithTheirLatestArticlesAndARowOpensItsColumn() throws Exception {
        openHome();
        tapTab("政情");
        List<String> texts = runUntilShown(home, "王建华走访慰问困难群众");
        // Each row lists its newest article first.
        int row = texts.indexOf("王建华");
        assertTrue(texts.toString(), row > 0 && texts.containsAll(Arrays.asList("市领导", "市直部门", "市委书记"))
                && row < texts.indexOf("王建华主持召开全市重点项目推进会") && texts.indexOf("王建华主持召开全市重点项目推进会") < texts.indexOf("王建华走访慰问困难群众"));

        tapText("王建华");
        Activity page = open(HomePoliticalDetailActivity.class);
        // The column's page: its newest article heads it with its abstract, the others are rows.
        texts = runUntilShown(page, "王建华走访慰问困难群众");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("王建华", "部署明年一季度开工项目。")));
    }

    // ---- what a user does

    private void openHome() throws Exception {
        home = Robolectric.buildActivity(HomeActivityNew.class, launch()).setup().get();
        runUntilShown(home, "城市新区首条地铁线路开通运营");
    }

    private void tapTab(String name) throws Exception {
        tapText(name);
        idle();
    }

    private void tapText(String text) {
        View view = find(home.getWindow().getDecorView(), text);
        assertNotNull(text + " not on screen", view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Logs in from the drawer's login entry as LoginTest does. */
    private void logIn(String mobile, String password) throws Exception {
        home.findViewById(R.id.title_nickname_left).performClick();
        logInOn(open(NewLoginActivity.class), mobile, password);
    }


    /** Opens a wheel picker and leaves it on its first row; false while the form isn't ready. */
    private static boolean tapWheel(Activity ask, int id) {
        ask.findViewById(id).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        if (wheel == null || !wheel.isShowing()) {
            return false;
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        wheel.dismiss();
        return true;
    }

    /** The screen the program started last, of this class, set up as the system would. */
    private static Activity open(Class<? extends Activity> type) throws Exception {
        for (int i = 0; i < 100; i++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && type.getName().equals(next.getComponent().getClassName())) {
                return Robolectric.buildActivity(type, next).setup().get();
            }
            idle();
        }
        throw new AssertionError(type.getSimpleName() + " was not opened");
    }

    private static void runUntil(Check check) throws Exception {
        for (int i = 0; i < 200 && !check.done(); i++) {
            idle();
        }
    }

    private interface Check {
        boolean done() throws Exception;
    }
}

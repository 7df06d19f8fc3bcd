package com.raltetix.news.yuanherb;

import static com.raltetix.news.yuanherb.AppDriver.launch;
import static com.raltetix.news.yuanherb.AppDriver.runUntilShown;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.home.ui.political.HomePoliticalDetailActivity;
import java.util.Arrays;
import java.util.List;
import loader.ArticleListLoader;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A political column's page lists its articles, asked in getArticlesDy's count form, whose answer comes encrypted. */
@RunWith(RobolectricTestRunner.class)
public class PoliticalDetailTest extends ServerTest {
    @Before
    public void setTenantLive() {
        server.setTenantLive("hyrb", true);
    }

    @Test
    public void politicalColumnPageShowsTheColumnsArticles() throws Exception {
        launch();
        // Opened as a political list's row opens its column (ArticleListLoader.openColumn).
        Application app = RuntimeEnvironment.getApplication();
        new ArticleListLoader(app).openColumn(app, null, null, NewColumn.objectFromData("{\"columnID\":12,\"columnName\":\"本地\"}"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(HomePoliticalDetailActivity.class, intent).setup().get();
        List<String> texts = runUntilShown(page, "社区食堂新增晚餐供应");
        // The newest article heads the page with its abstract; the others are the list's rows.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("新增健身区和观景平台。", "本周末农产品展销会开幕", "社区食堂新增晚餐供应")));
    }
}

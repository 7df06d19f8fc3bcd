/*
 * Robolectric tests that start the app's home screen, open an article of the 生活 column and drive
 * the reader's controls against the `server` that ServerTest provides. Each test goes from
 * `openHome` to `tapRow` to `detail`. It then presses controls through `tap`, which waits out the
 * tap gate, and polls with `waitFor` until toasts, dialogs or views settle. Page-side actions are
 * played by hand: `pageLoaded` tells the client the page finished, `link` reads a link from the
 * saved HTML, `client` feeds it to `shouldOverrideUrlLoading`, and `bridge` calls the `tts_text`
 * object by reflection. The `home` and `running` fields carry the latest home screen through a
 * test, so a later `openHome` can close it and `logOut` can use it.
 */
package com.raltetix.news.yuanherb;

import static com.raltetix.news.yuanherb.AppDriver.find;
import static com.raltetix.news.yuanherb.AppDriver.idle;
import static com.raltetix.news.yuanherb.AppDriver.launch;
import static com.raltetix.news.yuanherb.AppDriver.logInOn;
import static com.raltetix.news.yuanherb.AppDriver.pause;
import static com.raltetix.news.yuanherb.AppDriver.runUntilShown;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.account2.UserAccountManager;
import cache.CacheManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.memberCenter.ui.MyMemberCenterActivity;
import com.raltetix.news.yuanherb.memberCenter.ui.NewLoginActivity;
import com.raltetix.news.yuanherb.newsdetail.LinkAndAdvDetailService;
import com.raltetix.news.yuanherb.newsdetail.NewsDetailService;
import com.raltetix.news.yuanherb.newsdetail.service.AudioService;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The reader's actions on an article of the 生活 column against the stand-in news server: like and collect,
 * share and poster, read aloud, the article's audio, a link article, and what the device keeps of them.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingActionsTest extends ServerTest {
    /**
     * Exact row titles in the 生活 list, matched whole by `find`. `BOOKS` is the article whose
     * newsid ends in `40002_hyrb`, `LINK` is `40003_hyrb`, and `AUDIO` carries an audio file.
     */
    private static final String AUDIO = "冬日音乐会今晚在市民广场开演";
    private static final String BOOKS = "社区图书角开放借阅";
    private static final String LINK = "冬季灯会开放线上预约";

    /**
     * The home screen of the latest `openHome`. `tapRow` and `favourites` search it, and `logOut`
     * passes it as the context for logging out.
     */
    private Activity home;
    /**
     * Kept so the next `openHome` can end this screen's lifecycle before a new start replaces it.
     */
    private ActivityController<HomeActivityNew> running;

    @Before
    public void freshInstall() {
        // Drops what the device kept from earlier tests, since the read, praised and collected
        // state is asserted from a fresh install.
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).clear();
        // The tenant `hyrb` is the suffix that every newsid in these tests carries.
        server.setTenantLive("hyrb", true);
        // As the system does, binding the audio service hands each screen the one service's binder.
        AudioService audio = Robolectric.buildService(AudioService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AudioService.class), audio.onBind(new Intent()));
    }

    @After
    public void logOut() {
        // The login flag is read from the class rather than a screen, so it outlives each test.
        // Tests that never opened home or never logged in skip this.
        if (home != null && UserAccountManager.loggedIn) {
            ReaderApplication.getInstace().LoginOutClearCacheData(home);
        }
    }

    @Test
    public void praisingShowsSuccessAndTheCountUpByOne() throws Exception {
        Activity detail = openArticle(BOOKS);
        TextView count = detail.findViewById(R.id.tv_detail_praise_num);
        // Waits for the server's count of 5 first, so the tap does not race the count's load.
        waitFor(() -> "5".equals(count.getText().toString()));
        tap(detail.findViewById(R.id.img_detail_praise));
        waitFor(() -> "6".equals(count.getText().toString()));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // The cancel picture taking the place of the praise picture is how the screen marks the
        // article as praised.
        assertTrue(detail.findViewById(R.id.img_detail_praise_cancle).isShown());
    }

    @Test
    public void collectingLoggedOutOpensLoginThenMyFavouritesGoFromEmptyToTheArticleOnce() throws Exception {
        Activity detail = openArticle(BOOKS);
        tap(detail.findViewById(R.id.img_btn_detail_collect));
        // Logged out, the collect tap starts the login screen instead of collecting. `started`
        // builds that screen from the detail's started intent.
        logInOn(started(detail, NewLoginActivity.class), "13800000001", "yuan2026");
        // Nothing collected yet: 我的收藏 shows its empty words and picture without a pull-down.
        Activity none = favourites();
        assertTrue(runUntilShown(none, "暂无收藏").contains("暂无收藏"));
        assertTrue(none.findViewById(R.id.iv_no_data).isShown());

        // Same detail screen, now logged in, so this second tap collects.
        tap(detail.findViewById(R.id.img_btn_detail_collect));
        waitFor(() -> detail.findViewById(R.id.img_btn_detail_collect_cancle).isShown());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        Activity one = favourites();
        runUntilShown(one, BOOKS);
        // Extra rounds give any late reload of the list time to add a second copy of the row
        // before counting.
        for (int i = 0; i < 20; i++) {
            idle();
        }
        List<String> texts = AppDriver.texts(one.getWindow().getDecorView());
        // Exactly one row with the title. A duplicate would give 2.
        assertEquals(texts.toString(), 1, java.util.Collections.frequency(texts, BOOKS));
    }

    /** Taps 我的收藏 in the home screen's drawer and starts the screen it opens. */
    private Activity favourites() throws Exception {
        // Rows are built with a null convertView for each position, so every drawer item is
        // searched whether laid out or not.
        ListView drawer = home.findViewById(R.id.list_left_drawer);
        for (int p = 0; p < drawer.getCount(); p++) {
            if (holds(drawer.getAdapter().getView(p, null, drawer), "我的收藏")) {
                // Waits out the second in which the app ignores another tap before clicking the
                // item.
                pause();
                drawer.performItemClick(drawer.getAdapter().getView(p, null, drawer), p, p);
            }
        }
        // The drawer click must have started MyMemberCenterActivity from the home screen.
        return started(home, MyMemberCenterActivity.class);
    }

    @Test
    public void shareSheetCopiesTheLinkShowsTheServersPosterAndReportsTheCancelledShare() throws Exception {
        Activity detail = openArticle(BOOKS);
        tap(detail.findViewById(R.id.img_btn_detail_share));
        // `route` scrolls the sheet's list until the 复制链接 row exists.
        tap(route("复制链接"));
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link names the `BOOKS` article by its newsid with the tenant suffix.
        assertTrue(String.valueOf(clipboard.getPrimaryClip()), clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("newsid=40002_hyrb"));

        tap(detail.findViewById(R.id.img_btn_detail_share));
        tap(route("生成海报"));
        // The probe returns the image only once it is shown. Null keeps `waitFor` polling.
        ImageView poster = waitFor(() -> {
            ImageView image = ShadowDialog.getLatestDialog().findViewById(R.id.shareImg);
            return image != null && image.isShown() ? image : null;
        });
        assertNotNull("no poster shown", poster);
        // The poster is saved under the app's files folder, and exactly one file is expected
        // there.
        File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Pictures");
        File[] files = saved.listFiles();
        assertEquals(1, files.length);
        byte[] png = Files.readAllBytes(files[0].toPath());
        // The first four bytes must be the PNG signature's start: 0x89, P, N, G.
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, java.util.Arrays.copyOf(png, 4));
        // Dismissed so the next share sheet becomes the latest showing dialog. Otherwise `sheet()`
        // would find the poster dialog.
        ShadowDialog.getLatestDialog().dismiss();

        tap(detail.findViewById(R.id.img_btn_detail_share));
        tap(route("微信好友"));
        // Read from resources so the comparison holds whatever the text is.
        String cancelled = detail.getString(R.string.share_cancel);
        waitFor(() -> cancelled.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(cancelled, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listenHandsTheArticleTextToTheSpeechEngine() throws Exception {
        Activity detail = openArticle(BOOKS);
        WebView page = pageLoaded(detail);
        assertTrue("the listen control is hidden", detail.findViewById(R.id.ll_detail_tts).isShown());
        // The page's own clientplayvoice link, resolved as the web view would resolve it.
        String listen = link(page, "clientplayvoice");
        pause();
        // Plays the page following that link. With no text handed over yet, the app only asks the
        // reader to retry.
        client(page).shouldOverrideUrlLoading(page, listen);
        assertEquals("正在获取播报文本，请稍后重试", ShadowToast.getTextOfLatestToast());

        // The page's script hands the text of its content to the app, one sentence each.
        String text = article(page).get("content").getAsString().replaceAll("<[^>]+>", "");
        // The cast to Object makes `invoke` pass the array as the single String[] argument instead
        // of spreading it as varargs.
        bridge(page, "getTTSTextNew", String[].class).invoke(javascript(page), (Object) text.split("。"));
        idle();
        pause();
        client(page).shouldOverrideUrlLoading(page, listen);
        // `String.valueOf` turns a missing toast into the text "null", so the probe never throws
        // while waiting.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("21001"));
        // The speech stand-in took the first sentence and answered that it has no engine.
        assertEquals("speech service unavailable (error code: 21001)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paymentLinkLoggedInOpensThePayDialogWithTheArticlesAmountAndDescription() throws Exception {
        Activity detail = openArticle(BOOKS);
        WebView page = pageLoaded(detail);
        // Hands the app the article's JSON as the page's script would. The pay dialog's amount and
        // words come from it.
        bridge(page, "getJsonStr", String.class).invoke(javascript(page), article(page).toString());
        String pay = link(page, "apppayment");
        pause();
        // First follow while logged out starts the login screen. The same link is followed again
        // after login.
        client(page).shouldOverrideUrlLoading(page, pay);
        logInOn(started(detail, NewLoginActivity.class), "13800000001", "yuan2026");
        pause();
        client(page).shouldOverrideUrlLoading(page, pay);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The data's praiseAmount and praiseDescription of the article.
        assertEquals("1.00", ((TextView) dialog.findViewById(R.id.pay_view_amount_tv)).getText().toString());
        assertEquals("赞赏作者", ((TextView) dialog.findViewById(R.id.pay_view_amount_tv2)).getText().toString());
        // Its close mark draws the close picture at a finger's size; a tap closes the dialog.
        ImageView close = dialog.findViewById(R.id.pay_view_close_iv);
        ArticleDetailTest.assertPicture(close);
        assertEquals(R.drawable.icon_close, shadowOf(close.getDrawable()).getCreatedFromResId());
        close.performClick();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void theArticlePageGetsTheUsersTokenSignButAPageOfAnotherHostInItsViewDoesNot() throws Exception {
        Activity detail = openArticle(BOOKS);
        WebView page = pageLoaded(detail);
        // The article template's address, kept to reload it after the other host's page.
        String template = shadowOf(page).getLastLoadedUrl();
        tap(detail.findViewById(R.id.img_btn_detail_collect));
        logInOn(started(detail, NewLoginActivity.class), "13800000001", "yuan2026");
        // A page of another host shown in the article's view asks for the token sign: it gets nothing.
        page.loadUrl("https://other.example/vote.html");
        client(page).shouldOverrideUrlLoading(page, "xkyapp://getAccountTokenSign//?str=k1");
        // Fifty rounds give the app time to answer, if it answered at all, before the check.
        for (int i = 0; i < 50; i++) {
            idle();
        }
        // An answer would arrive as a `javascript:` URL loaded into the view, so the last load
        // must not call `getAccountTokenSign`.
        assertTrue(shadowOf(page).getLastLoadedUrl(), !shadowOf(page).getLastLoadedUrl().contains("getAccountTokenSign"));
        // The article page itself gets the user's token and its sign.
        page.loadUrl(template);
        client(page).shouldOverrideUrlLoading(page, "xkyapp://getAccountTokenSign//?str=k1");
        // Polls until the app loads its `javascript:` answer, then returns that URL.
        String script = waitFor(() -> {
            String loaded = shadowOf(page).getLastLoadedUrl();
            return loaded.contains("getAccountTokenSign") ? loaded : null;
        });
        assertTrue(String.valueOf(script), script != null && script.startsWith("javascript: getAccountTokenSign('{\"sign\":") && script.contains("\"token\":"));
    }

    @Test
    public void articleAudioShowsTheFloatingPlayerWithItsTitleAndPauses() throws Exception {
        Activity detail = openArticle(AUDIO);
        WebView page = pageLoaded(detail);
        JsonObject article = article(page);
        bridge(page, "getJsonStr", String.class).invoke(javascript(page), article.toString());
        // The device plays the server's audio file for a minute.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(article.get("音频文件").getAsString()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        client(page).shouldOverrideUrlLoading(page, link(page, "clientplayaudio"));

        ImageView start = waitFor(() -> {
            // The floating player is added into the content frame, so it is searched there by its
            // id.
            View found = ((FrameLayout) detail.findViewById(android.R.id.content)).findViewById(R.id.start_btn);
            return found != null && found.isShown() ? (ImageView) found : null;
        });
        assertNotNull("no floating player", start);
        // While the audio plays, the button shows the pause picture. After the tap below it shows
        // the start picture.
        waitFor(() -> shadowOf(start.getDrawable()).getCreatedFromResId() == R.drawable.floating_pause_icon);
        assertEquals(R.drawable.floating_pause_icon, shadowOf(start.getDrawable()).getCreatedFromResId());
        waitFor(() -> notificationTitles().contains("冬日音乐会导听"));
        assertTrue(notificationTitles().toString(), notificationTitles().contains("冬日音乐会导听"));
        for (int i = 0; i < 5; i++) {
            idle();
        }
        start.performClick();
        waitFor(() -> shadowOf(start.getDrawable()).getCreatedFromResId() == R.drawable.floating_start_icon);
        assertEquals(R.drawable.floating_start_icon, shadowOf(start.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void linkArticleLoadsItsLinkPageAndShowsItsCounts() throws Exception {
        // Only the home screen: a link article starts LinkNewsDetailActivity, which `detail()`
        // would reject.
        openHome();
        Intent intent = tapRow(LINK);
        assertEquals(LinkAndAdvDetailService.LinkNewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(LinkAndAdvDetailService.LinkNewsDetailActivity.class, intent).setup().get();
        WebView page = find(screen.getWindow().getDecorView(), WebView.class);
        // Returns the first non-null loaded URL.
        String url = waitFor(() -> shadowOf(page).getLastLoadedUrl());
        assertTrue(url, url.contains("link_detail?newsid=40003_hyrb"));
        TextView praises = screen.findViewById(R.id.tv_detail_praise_num);
        TextView comments = screen.findViewById(R.id.tv_detail_comment_num);
        // The list row's count shows first; the server's counts follow.
        waitFor(() -> "1".equals(comments.getText().toString()));
        assertEquals("36", praises.getText().toString());
        assertEquals("1", comments.getText().toString());
    }

    @Test
    public void readPraisedAndCollectedStateIsKeptOnTheDeviceAcrossANewStart() throws Exception {
        Activity detail = openArticle(BOOKS);
        TextView count = detail.findViewById(R.id.tv_detail_praise_num);
        waitFor(() -> count.isShown());
        // Praised while still logged out, as a guest.
        tap(detail.findViewById(R.id.img_detail_praise));
        waitFor(() -> detail.findViewById(R.id.img_detail_praise_cancle).isShown());
        tap(detail.findViewById(R.id.img_btn_detail_collect));
        logInOn(started(detail, NewLoginActivity.class), "13800000001", "yuan2026");
        tap(detail.findViewById(R.id.img_btn_detail_collect));
        waitFor(() -> detail.findViewById(R.id.img_btn_detail_collect_cancle).isShown());
        // Logs out before the new start, so the second half reads only what the device kept.
        ReaderApplication.getInstace().LoginOutClearCacheData(home);

        // A new start, logged out: the list shows the article as read, and it opens praised and collected,
        // with the server's count, which holds the guest's like once (5 → 6).
        openHome();
        // Read rows are drawn in dark_gray. `AUDIO`, never opened in this test, must not be.
        int read = home.getColor(R.color.dark_gray);
        assertEquals(read, ((TextView) find(home.getWindow().getDecorView(), BOOKS)).getCurrentTextColor());
        assertNotEquals(read, ((TextView) find(home.getWindow().getDecorView(), AUDIO)).getCurrentTextColor());
        Activity again = detail(tapRow(BOOKS));
        waitFor(() -> again.findViewById(R.id.img_detail_praise_cancle).isShown());
        assertTrue(again.findViewById(R.id.img_detail_praise_cancle).isShown());
        assertTrue(again.findViewById(R.id.img_btn_detail_collect_cancle).isShown());
        // The server's count after the one guest like: 5 becomes 6, not 7.
        assertEquals("6", ((TextView) again.findViewById(R.id.tv_detail_praise_num)).getText().toString());
    }

    /** Starts the app, opens the 生活 column and returns the home screen. */
    private void openHome() throws Exception {
        // Absent on a test's first call. Later calls end the previous home screen before a new one
        // starts.
        if (running != null) {
            // The home screen of the last start closes, as when the app is left.
            running.pause().stop().destroy();
        }
        // `launch()` gives the intent the app is started with. `setup()` runs create through
        // resume.
        running = Robolectric.buildActivity(HomeActivityNew.class, launch()).setup();
        home = running.get();
        // Waits for the column tab's text before tapping it.
        List<String> texts = runUntilShown(home, "生活");
        assertTrue(texts.toString(), texts.contains("生活"));
        tap(find(home.getWindow().getDecorView(), "生活"));
        // Callers rely on the 生活 list having loaded, with `BOOKS` as a visible row.
        runUntilShown(home, BOOKS);
    }

    /** From a new start, taps the article in the 生活 list and starts the detail screen it opens. */
    private Activity openArticle(String title) throws Exception {
        openHome();
        return detail(tapRow(title));
    }

    private static Activity detail(Intent intent) {
        // Fails unless the tap's intent targets the news detail screen, then builds that screen
        // from the intent.
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NewsDetailService.NewsDetailActivity.class, intent).setup().get();
    }

    /** Whether a TextView in view, shown or not, holds text. */
    private static boolean holds(View view, String text) {
        // Depth-first search for an exact text match. It ignores visibility, so rows built outside
        // any window can be searched.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (holds(((android.view.ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private Intent tapRow(String title) throws Exception {
        tap(find(home.getWindow().getDecorView(), title));
        // `getNextStartedActivity` removes the intent it returns. The application's list is
        // checked too, for screens started from the application context.
        Intent intent = shadowOf(home).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the tap opened no screen", intent);
        return intent;
    }

    /** Waits until the detail screen's web view has loaded the article page, and tells the screen so, as the web view does. */
    private static WebView pageLoaded(Activity detail) throws Exception {
        // Robolectric's WebView renders nothing, so the page's finished callback is called here by
        // hand once a `file:` URL, the locally saved template, has been loaded.
        WebView page = find(detail.getWindow().getDecorView(), WebView.class);
        String url = waitFor(() -> {
            String loaded = shadowOf(page).getLastLoadedUrl();
            return loaded != null && loaded.startsWith("file:") ? loaded : null;
        });
        client(page).onPageFinished(page, url);
        idle();
        return page;
    }

    private static WebViewClient client(WebView page) {
        return shadowOf(page).getWebViewClient();
    }

    /** The page template's link whose address starts with prefix, as the web view resolves it against the page. */
    private static String link(WebView page, String prefix) throws Exception {
        String url = shadowOf(page).getLastLoadedUrl();
        // Reads the HTML from the loaded file's path.
        String html = new String(Files.readAllBytes(new File(Uri.parse(url).getPath()).toPath()), StandardCharsets.UTF_8);
        // The prefix goes into the pattern unescaped, so it must contain no regex characters.
        Matcher href = Pattern.compile("href=\"(" + prefix + "[^\"]*)\"").matcher(html);
        assertTrue("the page has no " + prefix + " link", href.find());
        // A relative href becomes an address in the page's folder; an absolute href stays as it
        // is.
        return java.net.URI.create(url).resolve(href.group(1)).toString();
    }

    /** The article.js the app saved beside the page, as the page reads it. */
    private static JsonObject article(WebView page) throws Exception {
        File template = new File(Uri.parse(shadowOf(page).getLastLoadedUrl()).getPath());
        // article.js sits beside the template file.
        String script = new String(Files.readAllBytes(new File(template.getParentFile(), "article.js").toPath()), StandardCharsets.UTF_8);
        // Whatever precedes the first `{` is dropped. A script with no `{` makes `substring(-1)`
        // throw.
        return JsonParser.parseString(script.substring(script.indexOf('{'))).getAsJsonObject();
    }

    private static Object javascript(WebView page) {
        // The object the app registered with the web view under the name `tts_text`.
        return shadowOf(page).getJavascriptInterface("tts_text");
    }

    /** A method of the app's tts_text bridge, as the page's script calls it. */
    private static Method bridge(WebView page, String name, Class<?> parameter) throws Exception {
        // `getMethod` finds only public methods with exactly this one parameter type.
        Method method = javascript(page).getClass().getMethod(name, parameter);
        method.setAccessible(true);
        return method;
    }

    private static List<String> notificationTitles() {
        List<String> titles = new java.util.ArrayList<>();
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            // A notification without a title adds the text "null" rather than being skipped.
            titles.add(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        }
        return titles;
    }

    /** The shown share sheet's route with this title, scrolled to as a finger does. */
    private static View route(String title) throws Exception {
        RecyclerView routes = sheet().findViewById(R.id.recyclerview_shareroute);
        // Tries the rows already bound first.
        View found = find(routes, title);
        // Then scrolls one position at a time, idling so each row binds. The result is null if no
        // row matches, which `tap` then rejects.
        for (int i = 0; found == null && i < routes.getAdapter().getItemCount(); i++) {
            routes.scrollToPosition(i);
            idle();
            found = find(routes, title);
        }
        return found;
    }

    /** The shown share sheet's window. */
    private static View sheet() throws Exception {
        // Only a latest dialog that is showing counts, so a dismissed earlier dialog never passes
        // as the sheet.
        Dialog dialog = waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() ? d : null;
        });
        assertNotNull("no share sheet", dialog);
        return dialog.getWindow().getDecorView();
    }

    /** Starts the screen that from started last, which must be a type. */
    private static Activity started(Activity from, Class<? extends Activity> type) {
        // Takes and consumes the next intent that `from` started, checks its target class, then
        // builds and sets up that screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the view (or the nearest clickable parent) after the second in which the app ignores another tap. */
    private static void tap(View view) throws Exception {
        assertNotNull(view);
        // Climbs to the nearest ancestor with a click listener, stopping at the root if none has
        // one.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        // Waits out the tap gate, clicks, then idles so work the click posted runs before the
        // caller looks.
        pause();
        view.performClick();
        idle();
    }


    /**
     * A supplier whose probe may throw, so probes can read views and files directly.
     */
    interface Probe<T> {
        T get() throws Exception;
    }

    /** Lets the program run until the probe answers true or non-null (at most 10 s); returns the last answer. */
    private static <T> T waitFor(Probe<T> probe) throws Exception {
        // At most 101 probes with 100 idle rounds between them. The last answer is returned even
        // if still null or false, so callers that need it assert on it.
        T answer = probe.get();
        for (int i = 0; i < 100 && (answer == null || Boolean.FALSE.equals(answer)); i++) {
            idle();
            answer = probe.get();
        }
        return answer;
    }
}

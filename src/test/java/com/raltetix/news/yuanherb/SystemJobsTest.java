/*
 * Plays the system's part in work the app gets from outside a plain launch: push messages through
 * the Getui service and taps on their notifications, links of the app's schemes, messages from
 * WeChat, an update download handed to the installer, the template download, the read event sent
 * to the log server, and the restart after a thread crashes. Robolectric only records the screens
 * and services the app starts, so the tests build them from those recorded intents, and started
 * polls the intents for a bounded number of idle rounds. Every screen built through open is
 * recorded and destroyed after each test.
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
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.View;
import android.webkit.WebView;
import com.raltetix.news.yuanherb.activites.ui.ActivitesDetailsActivity;
import com.raltetix.news.yuanherb.digital.epaper.ui.EpapaerActivity;
import com.raltetix.news.yuanherb.home.downTemplate.DownTemplateService;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.newsdetail.LinkAndAdvDetailService;
import com.raltetix.news.yuanherb.newsdetail.NewsDetailService;
import com.raltetix.news.yuanherb.newsdetail.service.AudioService;
import com.raltetix.news.yuanherb.push.GeTuiIntentService;
import com.raltetix.news.yuanherb.push.ReceiveGeTuiData;
import com.raltetix.news.yuanherb.socialHub.ArticalPublishContentActivity2;
import com.raltetix.news.yuanherb.updateVersion.DownloadNewVersionService;
import com.raltetix.news.yuanherb.welcome.ui.SplashActivity;
import com.raltetix.news.yuanherb.wxapi.WXEntryActivity;
import com.igexin.sdk.message.GTTransmitMessage;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import logging.ActivityStackManager;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Push, links, the WeChat callback, app update, template download, analytics and crash recovery, as the
 * system (a push, a link, WeChat, the installer) hands them to the app, against the stand-in news server.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemJobsTest extends ServerTest {
    /**
     * The package named in each pushed message and in the link and WeChat intents.
     */
    private static final String PACKAGE = "com.raltetix.news.yuanherb";
    /**
     * An article title the home list shows; several push tests send it as the notification text.
     */
    private static final String TITLE = "冬季供暖全面启动 热线二十四小时值守";
    /**
     * Screens built through open, which closeScreens destroys after each test.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void closeScreens() {
        // The app's event bus outlives a test, as the process does: screens left open would take the next test's events.
        for (ActivityController<?> screen : screens) {
            // Closed oldest first; a screen a test already removed and closed itself is no longer
            // in the list.
            screen.pause().stop().destroy();
        }
    }

    // ---- 83 push

    @Test
    public void pushWhileTheAppRunsOpensTheArticle() throws Exception {
        home();
        // The payload carries the title ti, the id and the type ty; the id also becomes the
        // notification's id, 1102 here.
        deliverPush("{\"ti\":\"" + TITLE + "\",\"id\":1102,\"ty\":7}");
        Notification notification = shadowOf(notifications()).getNotification(1102);
        assertNotNull("no notification posted", notification);
        assertEquals(TITLE, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // tap sends the content intent and then runs the ReceiveGeTuiData service that the intent
        // starts.
        tap(notification);
        Intent detail = started(NewsDetailService.NewsDetailActivity.class);
        assertNotNull("the tap opened no article", detail);
        // The pushed id reaches the article screen as the int extra news_id.
        assertEquals(1102, detail.getIntExtra("news_id", 0));
    }

    @Test
    public void pushTappedWithTheAppClosedStartsItOnTheActivity() throws Exception {
        // No home screen is opened, so the app has no screen when the push arrives.
        server.setTenantLive("hyrb", true);
        deliverPush("{\"ti\":\"冬季长跑报名\",\"id\":130001,\"ty\":20}");
        tap(shadowOf(notifications()).getNotification(130001));
        // With nothing open, the tap starts the splash rather than the target screen.
        Intent splash = started(SplashActivity.class);
        assertNotNull("the tap didn't start the app", splash);

        // Home is built from the intent launch gives for the tap's splash intent, and home must
        // then open the pushed item.
        open(HomeActivityNew.class, launch(splash));
        Intent activity = started(ActivitesDetailsActivity.class);
        assertNotNull("home opened no activity screen", activity);
        // Type 20 opens an activity screen, and the id arrives as the string extra
        // activites_fileid.
        assertEquals("130001", activity.getStringExtra("activites_fileid"));
    }

    @Test
    public void pushForAnotherUserOrWithoutAnIdPostsNothing() throws Exception {
        home();
        // A message addressed to user 20001 and one with id -1 must both be dropped.
        deliverPush("{\"ti\":\"只给一位用户\",\"id\":130002,\"ty\":7,\"uid\":20001}");
        deliverPush("{\"ti\":\"无编号\",\"id\":-1,\"ty\":7}");
        // An empty list means neither message posted anything.
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void pushWithAPictureAfterTheLastScreenClosedIsPosted() throws Exception {
        // followScreens registers the stack manager with this test's application, so closing home
        // below leaves the app with no screen on its stack.
        followScreens();
        home();
        // Only home has been opened so far, so index 0 is home.
        screens.remove(0).pause().stop().destroy(); // the user backs out of the app, whose process stays
        deliverPush("{\"ti\":\"" + TITLE + "\",\"id\":1102,\"ty\":7,\"img\":\"https://h5.portal.example/pic/push-1102.png\"}");
        Notification notification = null;
        // The picture named by img is fetched before posting, so the notification arrives later;
        // up to 100 idle rounds are allowed.
        for (int i = 0; i < 100 && notification == null; i++) {
            idle();
            notification = shadowOf(notifications()).getNotification(1102);
        }
        assertNotNull("no notification posted", notification);
        // The fetched picture has to end up as the notification's large icon.
        assertNotNull("no picture", notification.getLargeIcon());
    }

    @Test
    public void pushWhileTheArticleEditorIsOpenIsPosted() throws Exception {
        followScreens();
        home();
        // The editor opens on top of home, and a push must still be posted while it is in front.
        open(ArticalPublishContentActivity2.class, new Intent(RuntimeEnvironment.getApplication(), ArticalPublishContentActivity2.class));
        deliverPush("{\"ti\":\"" + TITLE + "\",\"id\":1102,\"ty\":7}");
        assertNotNull("no notification posted", shadowOf(notifications()).getNotification(1102));
    }

    // ---- 84 links

    @Test
    public void linkOpensTheAppOnTheArticle() throws Exception {
        server.setTenantLive("hyrb", true);
        // launch runs the splash with a browsable VIEW intent; ty=7 with id=1102 must end on that
        // article.
        open(HomeActivityNew.class, launch(link("hyrbapp://app?ty=7&id=1102")));
        Intent detail = started(NewsDetailService.NewsDetailActivity.class);
        assertNotNull("the link opened no article", detail);
        assertEquals(1102, detail.getIntExtra("news_id", 0));
    }

    @Test
    public void linkWhileTheAppRunsOpensTheLinkPage() throws Exception {
        home();
        // With home already open, the splash gets a link of type 8, whose page address travels
        // encoded in link.
        open(SplashActivity.class, link("hyrbapp://app?ty=8&id=1103&link=" + Uri.encode("https://h5.newsapp.example/link")));
        Intent page = started(LinkAndAdvDetailService.LinkNewsDetailActivity.class);
        assertNotNull("the link opened no page", page);
        // The link page is built so that its WebView's loaded address can be read.
        Activity screen = open(LinkAndAdvDetailService.LinkNewsDetailActivity.class, page);
        String url = loadedUrl(screen);
        // The loaded address must carry newsid, the id joined to the tenant: 1103_hyrb.
        assertTrue(url, url.contains("newsid=1103_hyrb"));
    }

    @Test
    public void linkWhileTheAppRunsKeepsAPercentAndPlusInItsTitle() throws Exception {
        home();
        // Uri.encode escapes both + and %, so the title comes back as 湿地+候鸟 100% only if the app
        // decodes it exactly once; form decoding would turn the plus into a space.
        open(SplashActivity.class, link("hyrbapp://app?ty=8&id=1103&ti=" + Uri.encode("湿地+候鸟 100%") + "&link=" + Uri.encode("https://h5.newsapp.example/link")));
        Intent page = started(LinkAndAdvDetailService.LinkNewsDetailActivity.class);
        assertNotNull("the link opened no page", page);
        assertEquals("湿地+候鸟 100%", page.getStringExtra("news_title"));
    }

    @Test
    public void paperLinkOpensTheEpaper() throws Exception {
        server.setTenantLive("hyrb", true);
        // A link of the hyrb scheme, rather than hyrbapp, goes the same way; ty=10 must open the
        // e-paper.
        open(HomeActivityNew.class, launch(link("hyrb://app?ty=10&id=0")));
        assertNotNull("the link opened no e-paper", started(EpapaerActivity.class));
    }

    // ---- 85 WeChat

    @Test
    public void wechatMessageStartsTheAppOnceOnTheArticle() throws Exception {
        server.setTenantLive("hyrb", true);
        // Here ty and id are strings, while the running-app test sends numbers; both must open
        // article 1102.
        open(WXEntryActivity.class, wechat("{\"ty\":\"7\",\"id\":\"1102\",\"ti\":\"" + TITLE + "\"}"));
        Intent splash = started(SplashActivity.class);
        assertNotNull("WeChat didn't start the app", splash);
        // A second splash start inside the wait would mean the message was handled twice.
        assertNull("the app was started twice", started(SplashActivity.class));

        open(HomeActivityNew.class, launch(splash));
        Intent detail = started(NewsDetailService.NewsDetailActivity.class);
        assertNotNull("the app opened no article", detail);
        assertEquals(1102, detail.getIntExtra("news_id", 0));
    }

    @Test
    public void wechatMessageWhileTheAppRunsOpensTheArticle() throws Exception {
        home();
        open(WXEntryActivity.class, wechat("{\"ty\":7,\"id\":1102,\"ti\":\"" + TITLE + "\"}"));
        Intent detail = started(NewsDetailService.NewsDetailActivity.class);
        assertNotNull("the app opened no article", detail);
        assertEquals(1102, detail.getIntExtra("news_id", 0));
    }

    // ---- 86 app update

    @Test
    public void updateDownloadsThePackageAndHandsItToTheInstaller() throws Exception {
        // false publishes a release the user may decline; the forced-update test passes true.
        server.publishRelease(false);
        HomeActivityNew home = home();
        Dialog offer = shownDialog(R.id.tv_update_ok);
        // The offer shows the release notes as one text, with a newline between the items.
        assertTrue(texts(offer.getWindow().getDecorView()).toString(), texts(offer.getWindow().getDecorView()).contains("1. 新增推送消息直达文章\n2. 修复已知问题"));
        Dialog download = acceptUpdate(home, offer);
        assertTrue(texts(download.getWindow().getDecorView()).toString(), texts(download.getWindow().getDecorView()).contains("新版本正在后台下载"));

        // installerIntent polls for an ACTION_VIEW start, which is how the package reaches the
        // installer here.
        Intent install = installerIntent();
        assertNotNull("nothing was handed to the installer", install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The progress bar in the download dialog must have reached 100.
        assertEquals("the download showed no progress", 100, ((android.widget.ProgressBar) download.findViewById(R.id.md_progress_update)).getProgress());
        // The package is saved in AppPaths.downloadDir as hyrb_1.1.0.apk and must be a non-empty
        // file.
        File apk = new File(com.raltetix.news.yuanherb.common.AppPaths.downloadDir, "hyrb_1.1.0.apk");
        assertTrue(apk.isFile() && apk.length() > 0);
        // A download that isn't forced closes its dialog once it is done.
        assertFalse("the download dialog stays after the download", download.isShowing());
    }

    @Test
    public void forcedUpdateKeepsItsDialogUntilTheInstall() throws Exception {
        server.publishRelease(true);
        HomeActivityNew home = home();
        Dialog download = acceptUpdate(home, shownDialog(R.id.tv_update_ok));
        View message = download.findViewById(R.id.tv_update_download_complete_msg);
        // The forced download shows a waiting message that is disabled, so it can't be tapped.
        assertEquals("新版本下载中，请稍候", ((android.widget.TextView) message).getText().toString());
        assertFalse("the forced download can be sent to the background", message.isEnabled());

        assertNotNull("nothing was handed to the installer", installerIntent());
        // The forced dialog stays open even after the installer has the package.
        assertTrue("the forced update's dialog went away", download.isShowing());
    }

    /** Taps the offer's OK; the user grants storage and allows installs from the app as the system asks; the download starts. */
    private static Dialog acceptUpdate(Activity home, Dialog offer) throws Exception {
        offer.findViewById(R.id.tv_update_ok).performClick();
        // A process keeps the external folder that the app's folders (AppPaths, made once) name; each test here has its own.
        String root = com.raltetix.news.yuanherb.common.AppPaths.rootPath;
        // The public folder becomes the part of rootPath before /Android/data/; for example, a
        // root of /x/Android/data/pkg gives /x.
        ShadowEnvironment.setExternalStoragePublicDirectory(java.nio.file.Paths.get(root.substring(0, root.indexOf("/Android/data/"))));
        Application app = RuntimeEnvironment.getApplication();
        // The permissions the screen last asked for are granted, and the result is handed back as
        // all grants, since an int array starts at zeros and PERMISSION_GRANTED is 0.
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        // The package manager now reports that the app may request package installs.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        home.onRequestPermissionsResult(125, asked, new int[asked.length]);
        Dialog download = shownDialog(R.id.tv_update_download_complete_msg);
        // startedService drains the recorded service starts and keeps the last one for the
        // download service.
        Intent service = startedService(DownloadNewVersionService.class);
        assertNotNull("the download didn't start", service);
        // A receiver made with a Handler gets its results on that Handler's thread (the host calls it on the sender's).
        ResultReceiver receiver = service.getParcelableExtra("receiver");
        Handler main = new Handler(Looper.getMainLooper());
        // The receiver in the intent is swapped for a wrapper that reposts each result to the main
        // looper, so the app's receiver runs there when idle runs the queue.
        service.putExtra("receiver", new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int code, Bundle data) {
                main.post(() -> receiver.send(code, data));
            }
        });
        // The download service isn't run by Robolectric, so it is built and started here with
        // start id 1.
        Robolectric.buildService(DownloadNewVersionService.class, service).create().startCommand(0, 1);
        return download;
    }

    /** The last dialog shown that holds the view. */
    private static Dialog shownDialog(int viewId) {
        Dialog found = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // A later match replaces an earlier one, so the last shown dialog that holds the view
            // is returned.
            found = shown.findViewById(viewId) != null ? shown : found;
        }
        return found;
    }

    /** The package handed to the installer within 10 s, or null. */
    private static Intent installerIntent() throws Exception {
        // Up to 200 rounds; a started intent that isn't ACTION_VIEW is taken off the queue and
        // dropped.
        for (int i = 0; i < 200; i++) {
            idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                return next;
            }
        }
        return null;
    }

    // ---- 87 template

    @Test
    public void templateIsUnpackedUnderTheAppsFiles() throws Exception {
        home();
        // Home asks for the template download when it starts; the service is run here by hand.
        Intent service = startedService(DownTemplateService.class);
        assertNotNull("home started no template download", service);
        Robolectric.buildService(DownTemplateService.class, service).create().startCommand(0, 1);
        File template = new File(RuntimeEnvironment.getApplication().getFilesDir(), "FounderReader/localClientTemplate");
        // The bundled template is unpacked first; the font goes beside it once the server's template is downloaded.
        for (int i = 0; i < 200 && !new File(template, "DejaVuSans.ttf").isFile(); i++) {
            idle();
        }
        assertTrue(new File(template, "news_detail.html").isFile());
        assertTrue("the configured font is not beside the template", new File(template, "DejaVuSans.ttf").isFile());
        // No localTemplate.zip may be left in the working directory, which is where this relative
        // path points.
        assertFalse(new File("localTemplate.zip").exists());
    }

    // ---- 89 analytics and crash recovery

    @Test
    public void readingAnArticlePostsItsEventToTheLogServer() throws Exception {
        HomeActivityNew home = home();
        View row = find(home.getWindow().getDecorView(), TITLE);
        // Climbs from the title text to the nearest ancestor that takes taps, the article's row.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent detail = started(NewsDetailService.NewsDetailActivity.class);
        // As the system does, binding the audio service hands the screen the service's binder.
        AudioService audio = Robolectric.buildService(AudioService.class).create().get();
        // Robolectric hands out a binder only for services registered this way, so the detail
        // screen's bind to AudioService gets this instance's binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(home, AudioService.class), audio.onBind(new Intent(home, AudioService.class)));
        ActivityController<NewsDetailService.NewsDetailActivity> article = Robolectric.buildActivity(NewsDetailService.NewsDetailActivity.class, detail).setup();
        idle();
        // The read event is looked for only after the article screen is destroyed.
        article.pause().stop().destroy();
        String events = server.analyticsEvents();
        // The events are read again for up to 100 idle rounds until the target 1102 appears, since
        // they are posted later.
        for (int i = 0; i < 100 && !events.contains("\"targetId\":\"1102\""); i++) {
            idle();
            events = server.analyticsEvents();
        }
        assertTrue(events, events.contains("\"event\":\"read\"") && events.contains("\"targetId\":\"1102\""));
    }

    @Test
    public void aCrashBringsTheHomeScreenBack() throws Exception {
        home();
        // One of the app's threads dies of an uncaught exception.
        Thread task = new Thread(() -> {
            throw new IllegalStateException("crash");
        });
        task.start();
        task.join();
        Intent again = started(HomeActivityNew.class);
        assertNotNull("nothing was recovered", again);
        // FLAG_ACTIVITY_CLEAR_TASK must be set on the new home's intent.
        assertTrue(String.valueOf(again), (again.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        List<String> texts = runUntilShown(open(HomeActivityNew.class, again), "城市新区首条地铁线路开通运营");
        assertTrue(texts.toString(), texts.contains("城市新区首条地铁线路开通运营"));
    }

    // ---- the system's part

    private HomeActivityNew home() throws Exception {
        server.setTenantLive("hyrb", true);
        // launch gives home's intent, and waiting for a known title confirms that its list has
        // loaded.
        HomeActivityNew home = open(HomeActivityNew.class, launch());
        runUntilShown(home, "城市新区首条地铁线路开通运营");
        return home;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** The first screen of this type that the app starts within 5 s, or null. */
    private static Intent started(Class<? extends Activity> type) throws Exception {
        for (int i = 0; i < 100; i++) {
            idle();
            // Each round drains every recorded start and drops the ones of other types, so a later
            // call won't see them.
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    return next;
                }
            }
        }
        return null;
    }

    /** The last start of this service that the app asked for, or null. */
    private static Intent startedService(Class<?> type) {
        Intent found = null;
        // Every recorded service start is drained; the last one of this type is returned.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            found = type.getName().equals(next.getComponent().getClassName()) ? next : found;
        }
        return found;
    }

    private static NotificationManager notifications() {
        return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    }

    /** In the app's one process the screen stack follows every screen; a test's new application is told of it again. */
    private static void followScreens() {
        // The stack manager is one instance kept across tests, while each test gets a new
        // application, so it has to be registered again.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(ActivityStackManager.getInstance());
    }

    /** Getui hands a pass-through message to the app's push service. */
    private static void deliverPush(String payload) {
        // The service is created before the message is handed over, and it passes itself as the
        // context.
        GeTuiIntentService service = Robolectric.buildService(GeTuiIntentService.class).create().get();
        // The payload is encoded as UTF-8 bytes, so Chinese titles arrive intact.
        service.onReceiveMessageData(service, new GTTransmitMessage("app", "task", "message", PACKAGE, "client", payload.getBytes(StandardCharsets.UTF_8)));
    }

    /** The user taps the notification: the system starts the service its intent names. */
    private static void tap(Notification notification) throws Exception {
        // Sending the notification's PendingIntent records a service start, as a tap would; that
        // service is then built and run.
        notification.contentIntent.send();
        Robolectric.buildService(ReceiveGeTuiData.class, startedService(ReceiveGeTuiData.class)).create().startCommand(0, 1);
    }

    /** A browser or another app opens a link of the app's schemes. */
    private static Intent link(String uri) {
        // BROWSABLE plus an explicit splash component is how a browser link reaches the app here.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE).setClassName(PACKAGE, SplashActivity.class.getName());
    }

    /** WeChat opens the app with a message of its own (the app's extInfo), as its SDK checks it. */
    private static Intent wechat(String extInfo) {
        WXAppExtendObject object = new WXAppExtendObject();
        object.extInfo = extInfo;
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage(object);
        Bundle extras = new Bundle();
        // The request writes its own fields into the bundle, and the entry screen reads them back
        // from the extras.
        req.toBundle(extras);
        // The same content string, version and package go into the extras and into the call that
        // fills _mmessage_checksum, so the two must agree.
        String content = "weixin://sendreq?appid=";
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        extras.putString("_mmessage_content", content);
        extras.putInt("_mmessage_sdkVersion", 0x2a00);
        extras.putString("_mmessage_appPackage", "com.tencent.mm");
        extras.putByteArray("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, 0x2a00, "com.tencent.mm"));
        // The explicit component means the entry screen is built from this intent directly.
        return new Intent().setClassName(PACKAGE, WXEntryActivity.class.getName()).putExtras(extras);
    }

    private static String loadedUrl(Activity screen) throws Exception {
        // find by type returns the screen's WebView.
        WebView page = find(screen.getWindow().getDecorView(), WebView.class);
        String url = null;
        // getOriginalUrl stays null until a load begins; up to 100 idle rounds wait for it.
        for (int i = 0; i < 100 && url == null; i++) {
            idle();
            url = page.getOriginalUrl();
        }
        // String.valueOf turns a null address into the text null, so the caller's assertion fails
        // with a message rather than a NullPointerException.
        return String.valueOf(url);
    }
}

package com.raltetix.news.yuanherb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import com.raltetix.news.yuanherb.newsdetail.service.AudioService;
import newsserver.NewsServer;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests share: the stand-in news server, started before each test and stopped after it. */
abstract class ServerTest {
    static {
        // As on a device, Retrofit then hands its callbacks to the main looper.
        System.setProperty("java.vm.name", "Dalvik");
    }

    NewsServer server;

    @Before
    public void startServer() throws Exception {
        server = new NewsServer().start();
    }

    /** As the system does, binding the app's audio service hands the service's binder (a test may hand its own). */
    @Before
    public void bindAudioService() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class),
                Robolectric.buildService(AudioService.class).create().get().onBind(new Intent(app, AudioService.class)));
    }

    @After
    public void stopServer() {
        server.stop();
    }
}

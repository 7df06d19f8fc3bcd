package com.raltetix.news.yuanherb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltetix.news.yuanherb.newsdetail.service.AudioService;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Consumer;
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

    /** Starts the stand-in again, with the tenant live, on a copy of its data that change alters. */
    void restartServerOn(Consumer<JsonObject> change) throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(data);
        Path file = Files.createTempFile("data", ".json");
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        server.stop();
        server = new NewsServer(NewsServer.DEFAULT_PORT, file).start();
        server.setTenantLive("hyrb", true);
    }

    @After
    public void stopServer() {
        server.stop();
    }
}

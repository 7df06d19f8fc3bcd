package com.raltetix.news.yuanherb;

import newsserver.NewsServer;
import org.junit.After;
import org.junit.Before;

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

    @After
    public void stopServer() {
        server.stop();
    }
}

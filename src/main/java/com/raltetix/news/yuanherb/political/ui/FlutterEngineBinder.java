package com.raltetix.news.yuanherb.political.ui;

import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

/**
 * Keeps a column's engine in FlutterEngineCache under "engine_id" + the column id, the key under
 * which FlutterZQDetailActivity (opened with that id as its flutterID) takes the same engine back.
 */
public final class FlutterEngineBinder {
    private FlutterEngineBinder() {
    }

    public static void bind(FlutterEngine engine, Context context, String columnId) {
        if (engine == null || context == null) {
            return;
        }
        FlutterEngineCache.getInstance().put("engine_id" + columnId, engine);
    }
}

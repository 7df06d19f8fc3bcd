// Stand-in for MobLink's com.mob.moblink.MobLink: with no MobLink service to resolve links, a scene is read straight
// from the link that opened the activity (its path and query parameters) and handed to an activity that can restore it.
package com.mob.moblink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;

public class MobLink {
    private static RestoreSceneListener restoreSceneListener;

    public static void setRestoreSceneListener(RestoreSceneListener listener) {
        restoreSceneListener = listener;
    }

    public static void updateNewIntent(Intent intent, Activity activity) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null || uri.isOpaque()) return;
        Scene scene = new Scene();
        scene.path = uri.getPath();
        scene.params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            scene.params.put(name, uri.getQueryParameter(name));
        }
        if (activity instanceof SceneRestorable) {
            ((SceneRestorable) activity).onReturnSceneData(scene);
            if (restoreSceneListener != null) restoreSceneListener.completeRestore(scene);
        } else if (restoreSceneListener != null) {
            restoreSceneListener.notFoundScene(scene);
        }
    }
}

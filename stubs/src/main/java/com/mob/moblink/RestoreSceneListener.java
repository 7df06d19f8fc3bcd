// Stand-in for MobLink's com.mob.moblink.RestoreSceneListener: where a restored scene goes.
package com.mob.moblink;

public interface RestoreSceneListener {
    Class willRestoreScene(Scene scene);

    void notFoundScene(Scene scene);

    void completeRestore(Scene scene);
}

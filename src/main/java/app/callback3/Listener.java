/*
 * Callback for a task's progress, state changes, stop and completion.
 */
package app.callback3;

public interface Listener {
    void onProgress(int progress);

    void onStateChanged(int state);

    void onStop();

    void onComplete();
}

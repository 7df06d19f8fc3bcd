/*
 * Runs one second after a row finishes scrolling. It clears every completion mark on the adapter
 * and sets the row's text back to the title captured at bind time.
 */
package news.quickflash;

class ResetRunnable implements Runnable {

    final ScrollCompleteCallback callback;

    ResetRunnable(ScrollCompleteCallback callback) {
        this.callback = callback;
    }

    public void run() {
        this.callback.adapter.resetCompletion();
        this.callback.holder.scrollText.setText(this.callback.title);

    }
}

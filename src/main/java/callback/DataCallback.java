package callback;

/**
 * onStart is called before the request; the outcome arrives through onSuccess or onFailure3.
 */
public interface DataCallback {
    /**
     * Callback for start.
     */
    void onStart();

    /**
     * Callback for success.
     */
    void onSuccess(Object object);

    /**
     * Callback for failure.
     */
    void onFailure3(Object message);
}

package callback;

/**
 * onStart is called before the request; the outcome arrives through onSuccess or onFail.
 */
public interface DataCallback<T> {
    /**
     * Callback for start.
     */
    void onStart();

    /**
     * Callback for success.
     */
    void onSuccess(T object);

    /**
     * Callback for failure.
     */
    void onFail(T message);
}

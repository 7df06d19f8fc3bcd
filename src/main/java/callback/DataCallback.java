package callback;

/**
 * onStart is called before the request; the outcome arrives through onSuccess or onFailure3.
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
    void onFailure3(T message);
}

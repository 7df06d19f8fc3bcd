package callback;

/**
 * Callback with a boolean flag passed along with the result.
 */
public interface FlaggedCallback {
    void onStart();
    /**
     * The boolean travels with the result on both the success and error paths.
     */
    void onSuccess(boolean success, Object object);
    void onError(boolean success, Object object);
}

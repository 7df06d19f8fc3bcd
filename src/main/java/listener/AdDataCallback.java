package listener;

/**
 * Result of a column advertisement request (ColumnAdvLoader): the response body, or the failed
 * result, together with the id of the column that was asked for.
 */
public interface AdDataCallback<T> {

    void onSuccess(T data, String columnId);

    void onFailure(T data, String columnId);
}

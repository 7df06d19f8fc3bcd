package app.functions;

/**
 * One-arg action.
 *
 * @param <T> the first parameter type
 */
public interface Action1<T> {
    /**
     * Call the action with single parameter and process the value.
     *
     * @param t1 First parameter to process
     */
    void call(T t1);
}

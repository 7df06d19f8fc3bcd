package app.functions;

/**
 * One-arg function that has a return value.
 *
 * @param <T1> the first parameter type
 * @param <R>  the return type
 */
public interface Func1<T1, R> {
    /**
     * Call the function with single parameter and return value.
     *
     * @param t1 First parameter to the function
     * @return the return value
     */
    R call(T1 t1);
}

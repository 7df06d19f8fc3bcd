package app.functions;

/**
 * A function with two arguments and a return value.
 *
 * @param <T0> the first parameter type
 * @param <T1> the second parameter type
 * @param <R>  the return type
 */
public interface Func2<T0, T1, R> {

    /**
     * Do computation and generate a value.
     *
     * @param t0 first input
     * @param t1 second input
     * @return computation result
     */
    R combine(T0 t0, T1 t1);
}

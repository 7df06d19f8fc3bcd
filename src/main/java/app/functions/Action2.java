package app.functions;

/**
 * A function interface with two arguments and no return value.
 *
 * @param <T0> first input
 * @param <T1> second input
 */
public interface Action2<T0, T1> {

    /**
     * Perform work using the two given input values.
     *
     * @param t0 first input
     * @param t1 second input
     */
    void accept(T0 t0, T1 t1);
}

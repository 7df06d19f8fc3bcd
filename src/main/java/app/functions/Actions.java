package app.functions;

/**
 * Utility class to work with common action functional interfaces.
 */
public abstract class Actions {

    /**
     * Returns an Action which does nothing.
     * <p>
     * The same action instance is returned every time for the no-parameter, one parameter and
     * two parameter actions.
     *
     * @return a no parameter Action which does nothing
     */
    public static EmptyActions empty() {
        // EMPTY is set during class initialization, so it is never null when this runs.
        return EMPTY;
    }

    // below are special instances of action
    private static final EmptyActions EMPTY = new EmptyActions();

    // below are the immutable classes to represent an action
    public static final class EmptyActions implements Action0, Action1<Object>, Action2<Object, Object> {

        /**
         * Package-private, so code outside app.functions shares the single instance from empty().
         */
        EmptyActions() {
        }

        @Override
        public void call() {
        }

        @Override
        public void call(Object t) {
            /* empty */
        }

        @Override
        public void accept(Object t1, Object t2) {
            /* empty */
        }
    }
}

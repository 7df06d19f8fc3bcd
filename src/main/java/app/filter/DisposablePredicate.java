package app.filter;

import io.reactivex.disposables.b_2;

/**
 * Single-method check on a b_2, so a lambda can implement it.
 */
public interface DisposablePredicate {
    boolean test(b_2 disposable);
}

package app.filter;

import io.reactivex.disposables.Disposable;

/**
 * Single-method check on a Disposable, so a lambda can implement it.
 */
public interface DisposablePredicate {
    boolean test(Disposable disposable);
}

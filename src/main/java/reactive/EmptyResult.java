package reactive;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import app.functions.Action1;
import app.functions.Func1;

/**
 * One value computed later: the work runs on the subscribeOn executor when subscribe() is called,
 * and the value or the error is handled on the observeOn executor (both default to the calling
 * thread). empty() has no value: its subscriber is never called.
 */
public class EmptyResult<T> {
    private final Callable<T> source;
    private Executor workOn;
    private Executor deliverOn;
    private Action1<Throwable> onError;
    private Func1<Throwable, ? extends EmptyResult> resume;

    public EmptyResult(Callable<T> source) {
        this.source = source;
    }

    public static <T> EmptyResult<T> empty() {
        return new EmptyResult<>(null);
    }

    public EmptyResult<T> subscribeOn(Executor executor) {
        workOn = executor;
        return this;
    }

    public EmptyResult<T> observeOn(Executor executor) {
        deliverOn = executor;
        return this;
    }

    /** Called with the error before onErrorResumeNext's replacement takes over. */
    public EmptyResult<T> doOnError(Action1<Throwable> action) {
        onError = action;
        return this;
    }

    /** The result whose value is delivered instead when the work fails. */
    public EmptyResult<T> onErrorResumeNext(Func1<Throwable, ? extends EmptyResult> resumeFunction) {
        resume = resumeFunction;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void subscribe(final Action1<T> onNext) {
        Runnable work = new Runnable() {
            @Override
            public void run() {
                if (source == null) {
                    return;
                }
                final T value;
                try {
                    value = source.call();
                } catch (final Exception e) {
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            if (onError != null) {
                                onError.call(e);
                            }
                            if (resume != null) {
                                EmptyResult<T> next = resume.call(e);
                                if (next != null) {
                                    next.subscribe(onNext);
                                }
                            } else if (onError == null) {
                                throw new IllegalStateException("unhandled error", e);
                            }
                        }
                    });
                    return;
                }
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        onNext.call(value);
                    }
                });
            }
        };
        if (workOn != null) {
            workOn.execute(work);
        } else {
            work.run();
        }
    }

    private void deliver(Runnable r) {
        if (deliverOn != null) {
            deliverOn.execute(r);
        } else {
            r.run();
        }
    }
}

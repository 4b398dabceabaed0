/*
 * Holds a presenter's view and a CompositeDisposable of its RxJava subscriptions; subclasses call
 * register for each one, and detach drops the view and clears them.
 */
package driver.tom.com.chemabanglogistics.presenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BasePresenter<V> {
    public V view;
    public CompositeDisposable mCompositeDisposable;

    public BasePresenter(V view) {
        this.view = view;
        mCompositeDisposable = new CompositeDisposable();
    }

    public void detach() {
        // A second detach does nothing because view is already null.
        if (view != null) {
            view = null;
            unSubscribe();
        }
    }

    public void unSubscribe() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    public void register(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }
}

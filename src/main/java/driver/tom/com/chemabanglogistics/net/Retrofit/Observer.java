package driver.tom.com.chemabanglogistics.net.Retrofit;

import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;

import io.reactivex.disposables.Disposable;

/**
 * Subscriber for every request. Each response first goes to getAllData, whatever its code; then
 * code 1 goes to OnSuccess and any other code to OnFailMessage and OnFailCodeMessage. A failed
 * request (no answer, HTTP error, bad JSON) goes to OnFail only, without OnCompleted.
 */
public abstract class Observer<T> implements io.reactivex.Observer<ResponseEntity<T>> {

    @Override
    public void onSubscribe(Disposable d) {
        OnDisposable(d);
    }

    @Override
    public void onNext(ResponseEntity<T> entity) {
        getAllData(entity);
        if (entity.getCode() == 1) {
            OnSuccess(entity.getData(), entity.getMessage());
        } else {
            OnFailMessage(entity.getMessage());
            OnFailCodeMessage(entity.getMessage(), entity.getCode());
        }
    }

    @Override
    public void onError(Throwable e) {
        OnFail(ExceptionHandle.handleException(e));
    }

    @Override
    public void onComplete() {
        OnCompleted();
    }

    public abstract void OnSuccess(T data, String msg);

    public abstract void OnFail(ExceptionHandle.ResponseThrowable e);

    public abstract void OnCompleted();

    public abstract void OnFailMessage(String msg);

    public abstract void OnDisposable(Disposable d);

    /**
     * A response whose code is not 1, with that code. Empty unless a presenter needs the code.
     */
    protected void OnFailCodeMessage(String msg, int code) {
    }

    /**
     * Every response, success or not, before OnSuccess or OnFailMessage.
     */
    protected void getAllData(ResponseEntity<T> entity) {
    }
}

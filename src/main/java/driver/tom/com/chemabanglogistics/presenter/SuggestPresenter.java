/*
 * Sends the text from view.content() as feedback through the model, rejecting an empty entry
 * before any request. The loading indicator is shown when the Disposable is registered, and hidden
 * on completion or on either failure.
 */
package driver.tom.com.chemabanglogistics.presenter;

import android.text.TextUtils;

import driver.tom.com.chemabanglogistics.interfaces.model.ISuggestModel;
import driver.tom.com.chemabanglogistics.interfaces.view.ISuggestView;
import driver.tom.com.chemabanglogistics.model.SuggestModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

import io.reactivex.disposables.Disposable;

public class SuggestPresenter extends BasePresenter<ISuggestView> {
    private ISuggestModel model = new SuggestModel();

    public SuggestPresenter(ISuggestView view) {
        super(view);
    }

    public void suggest() {
        // TextUtils.isEmpty treats null and an empty string alike, so either one stops here with a
        // prompt.
        if (TextUtils.isEmpty(view.content())) {
            view.onFailMsg("请输入内容!");
            return;
        }
        model.suggest(view.content(), new Observer() {
            @Override
            public void OnSuccess(Object data, String msg) {
                // The server's message is shown through onFailMsg before onSucceed runs, so the
                // user sees the reply text on success too.
                view.onFailMsg(msg);
                view.onSucceed();
            }

            @Override
            public void OnFail(ExceptionHandle.ResponseThrowable responseThrowable) {
                view.onFailMsg(responseThrowable.message);
                view.hideLoading();
            }

            @Override
            public void OnCompleted() {
                view.hideLoading();
            }

            @Override
            public void OnFailMessage(String message) {
                view.onFailMsg(message);
                view.hideLoading();
            }

            @Override
            public void OnDisposable(Disposable disposable) {
                register(disposable);
                view.showLoading();
            }
        });
    }
}

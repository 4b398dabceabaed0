/*
 * Loads tag lists from the model and keeps selection state on TagBean lists that the view owns.
 * tagList and twoTagList call the same model method with different types from the view, and
 * deliver to separate view callbacks. Only tagList guards against a -1 type and reports errors.
 * check, cleanSelect and getSelectStr read or change the isCheck flags in place, so they act on
 * whatever list instance the view passes in.
 */
package driver.tom.com.chemabanglogistics.presenter;

import driver.tom.com.chemabanglogistics.bean.TagBean;
import driver.tom.com.chemabanglogistics.interfaces.model.ITagModel;
import driver.tom.com.chemabanglogistics.interfaces.view.ITagView;
import driver.tom.com.chemabanglogistics.model.TagModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class TagPresenter extends BasePresenter<ITagView> {
    private ITagModel model = new TagModel();

    public TagPresenter(ITagView view) {
        super(view);
    }

    public void tagList() {
        if (view.getType() == -1) {
            view.onFailMsg("未知错误！");
            return;
        }
        // Shows the state-layout loading on subscribe but ends with hideLoading on completion.
        // Failures only show a message.
        model.tagList(view.getType(), new Observer<List<TagBean>>() {
            @Override
            public void OnSuccess(List<TagBean> data, String msg) {
                view.tagList(data);
            }

            @Override
            public void OnFail(ExceptionHandle.ResponseThrowable responseThrowable) {
                view.onFailMsg(responseThrowable.message);
            }

            @Override
            public void OnCompleted() {
                view.hideLoading();
            }

            @Override
            public void OnFailMessage(String message) {
                view.onFailMsg(message);
            }

            @Override
            public void OnDisposable(Disposable disposable) {
                register(disposable);
                view.showStateLoading();
            }
        });
    }

    public void twoTagList() {
        // getTwoType() is sent without a -1 check and every failure is silent. A failed second
        // list therefore leaves the view unchanged.
        model.tagList(view.getTwoType(), new Observer<List<TagBean>>() {
            @Override
            public void OnSuccess(List<TagBean> data, String msg) {
                view.twoTagList(data);
            }

            @Override
            public void OnFail(ExceptionHandle.ResponseThrowable responseThrowable) {
            }

            @Override
            public void OnCompleted() {

            }

            @Override
            public void OnFailMessage(String message) {

            }

            @Override
            public void OnDisposable(Disposable disposable) {
                register(disposable);
            }
        });
    }

    public boolean check(List<TagBean> datas) {
        // Scans every entry even after a hit. An empty list returns false.
        boolean isSelect = false;
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isCheck()) {
                isSelect = true;
            }
        }

        return isSelect;
    }

    /**
     * Clears the flags on the caller's beans in place.
     */
    public void cleanSelect(List<TagBean> datas) {
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).setCheck(false);
        }
    }

    public String getSelectStr(List<TagBean> datas) {
        StringBuilder tagStr = new StringBuilder();
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isCheck()) {
                tagStr.append(datas.get(i).getName() + ",");
            }
        }

        // nothing selected: no trailing comma to strip
        if (tagStr.length() == 0) {
            return "";
        }
        // Drops the last character, which is the comma after the final name. Example: with A and C
        // checked out of A, B and C, the builder holds "A,C," and "A,C" is returned.
        return tagStr.toString().substring(0, tagStr.toString().length() - 1);
    }
}

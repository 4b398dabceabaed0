/*
 * Submits a password change through MyService(), sending the old password and the new one twice.
 * The reply body is typed Object, so no typed data comes back.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.interfaces.model.IPasswordEditModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PasswordEditModel implements IPasswordEditModel {

    @Override
    public void initData() {

    }

    /**
     * This method does not compare new_pw with new_pw_again; both values are sent exactly as
     * passed.
     */
    @Override
    public void password_edit(String old_pw, String new_pw, String new_pw_again, Observer observer) {
        Observable<ResponseEntity<Object>> observable = RetrofitManager.getSingleton().MyService().password_edit(old_pw, new_pw, new_pw_again);
        // The request runs on an IO thread and the observer is called back on the main thread.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}

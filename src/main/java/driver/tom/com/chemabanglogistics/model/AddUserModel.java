/*
 * Manages team users through TeamManagerService: it creates a user with a group, name and mobile,
 * edits a user's group and name by uid, deletes a user by uid, and lists auth groups. Every
 * request returns nothing to its caller, and obs receives the ResponseEntity. Add, edit and delete
 * give an untyped Object body, while auth_group_list gives a List of AuthGroupBean. The class
 * keeps no state and enforces no order of calls.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.bean.AuthGroupBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IAddUserModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AddUserModel implements IAddUserModel {
    @Override
    public void initData() {

    }

    /**
     * Creates a user: group_id, name and mobile are sent unchanged, and no uid is sent.
     */
    @Override
    public void user_add(int group_id, String name, String mobile, Observer obs) {
        Observable<ResponseEntity<Object>> observable = RetrofitManager.getSingleton(). TeamManagerService().user_add(group_id,name,mobile);
        observable
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( obs );
    }

    /**
     * Edit sends group_id, uid and name but not mobile, so a mobile number cannot be changed
     * through this call.
     */
    @Override
    public void user_edit(int group_id, int uid ,String name, Observer obs) {
        Observable<ResponseEntity<Object>> observable = RetrofitManager.getSingleton(). TeamManagerService().user_edit(group_id,uid,name);
        observable
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( obs );
    }

    /**
     * Deletion needs only the uid, and obs hears of success or failure through
     * ResponseEntity<Object>.
     */
    @Override
    public void user_delete(int uid, Observer obs) {
        Observable<ResponseEntity<Object>> observable = RetrofitManager.getSingleton(). TeamManagerService().user_delete(uid);
        observable
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( obs );
    }

    @Override
    public void auth_group_list(String token, Observer obs) {
        // token is passed through unchanged. Each call runs on io and delivers to obs on the
        // main thread.
        Observable<ResponseEntity<List<AuthGroupBean>>> observable = RetrofitManager.getSingleton(). TeamManagerService().auth_group_list(token);
        observable
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( obs );
    }
}

/*
 * Fetches a list of BillsBean for an id through the order service's order_bill_sign call. Because
 * it extends ScoreModel, it also offers get_score and the empty initData.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.bean.BillsBean;
import driver.tom.com.chemabanglogistics.interfaces.model.ISignOrderBillModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SignOrderBillModel extends ScoreModel implements ISignOrderBillModel {

    /**
     * Despite the method's name, the call goes to order_bill_sign with the id. It does not use the
     * order_list endpoint that OrderListModel calls.
     */
    @Override
    public void order_list(int id, Observer observer) {
        Observable<ResponseEntity<List<BillsBean>>> observable = RetrofitManager.getSingleton().OrderService().order_bill_sign(id);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}

package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.bean.ClientBean;
import driver.tom.com.chemabanglogistics.interfaces.model.ISelectCompanyModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Company search for the sender/consignee picker. It uses OrderService.company_search (form key
 * company_name, rows as ClientBean), not LoginService's search used when joining a company.
 */
public class SelectCompanyModel implements ISelectCompanyModel {
    @Override
    public void initData() {

    }

    @Override
    public void company_search(String key, int page, int count, Observer observer) {
        Observable<ResponseEntity<List<ClientBean>>> observable = RetrofitManager.getSingleton().OrderService().company_search(key, page, count);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}

/*
 * Collects a company registration form from the view, checks its required fields and submits it
 * for audit. The form goes into a reused string map that is sent through the model. On success the
 * returned user bean is saved with code -16 and the view is told the submission went through.
 * Loading is shown from subscription until completion or failure.
 */
package driver.tom.com.chemabanglogistics.presenter;

import android.text.TextUtils;

import driver.tom.com.chemabanglogistics.bean.UserBean;
import driver.tom.com.chemabanglogistics.interfaces.model.INewCompanyModel;
import driver.tom.com.chemabanglogistics.interfaces.view.INewCompanyView;
import driver.tom.com.chemabanglogistics.model.NewCompanyModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.util.LoginHelper;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class NewCompanyPresenter extends BasePresenter<INewCompanyView> {
    private INewCompanyModel model;
    /**
     * Created once and reused by every submit. Each submit puts the same 11 keys, so earlier
     * values are overwritten rather than piling up.
     */
    private Map<String,String>map;
    public NewCompanyPresenter(INewCompanyView iNewCompanyView) {
        super(iNewCompanyView);
        model = new NewCompanyModel();
        map = new HashMap<>();
    }

    public void submit_audit(){
        // Checks run in order: name, province and city, license, ID number, mobile, bank name. The
        // first empty field shows its message and stops the submit. Address, bank number, opening
        // bank and invite code are sent without any check.
        if(TextUtils.isEmpty(view.getCompanyName())){
           view.onFailMsg("请输入公司名称");
        }else if(TextUtils.isEmpty(view.getProvinceId())||TextUtils.isEmpty(view.cityId())){
            view.onFailMsg("请填写公司注册地址");
        }else if(TextUtils.isEmpty(view.getBusinessLicense())){
            view.onFailMsg("请上传营业执照副本");
        }else if(TextUtils.isEmpty(view.getIdNum())){
            view.onFailMsg("请输入法人身份号");
        }else if(TextUtils.isEmpty(view.getMobile())){
            view.onFailMsg("请输入正确的手机号码");
        }else if(TextUtils.isEmpty(view.getBankName())){
            view.onFailMsg("请输入银行账户信息");
        }else{
            map.put("name",view.getCompanyName());
            map.put("province",view.getProvinceId());
            map.put("city",view.cityId());
            map.put("address",view.getCompanyAddress());
            map.put("license",view.getBusinessLicense());
            map.put("card_num",view.getIdNum());
            map.put("mobile",view.getMobile());
            map.put("bank_num",view.getBankIdCardNum());
            map.put("bank_name",view.getOpenBankName());
            // bank_real_name is filled from getBankName, the same value the last check requires,
            // while bank_name comes from getOpenBankName.
            map.put("bank_real_name",view.getBankName());
            map.put("invite_code",view.getInviteCode());

            model.submit_audit(map, new Observer<UserBean>() {
                @Override
                public void OnSuccess(UserBean data, String msg) {
                     // On success the server message is shown first, then the bean and code -16
                     // are saved before view.success runs.
                     view.onFailMsg(msg);
                     LoginHelper.saveUserBean(data);
                     LoginHelper.saveCode(-16);
                     view.success();
                }

                @Override
                public void OnFail(ExceptionHandle.ResponseThrowable t) {
                        view.hideLoading();
                        view.onFailMsg(t.message);
                }

                @Override
                public void OnCompleted() {
                    view.hideLoading();
                }

                @Override
                public void OnFailMessage(String msg) {
                    view.hideLoading();
                    view.onFailMsg(msg);
                }

                @Override
                public void OnDisposable(Disposable d) {
                    register(d);
                    view.showLoading();
                }
            });
        }
    }
}

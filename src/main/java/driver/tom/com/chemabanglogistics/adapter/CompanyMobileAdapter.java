/*
 * Lists company contact entries in item_company_mobile rows. Each entry's service, mobile number
 * and name are written into three text views.
 */
package driver.tom.com.chemabanglogistics.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.bean.CompanyMobileListBean;

import java.util.List;

public class CompanyMobileAdapter extends BaseQuickAdapter<CompanyMobileListBean, BaseViewHolder> {
    public CompanyMobileAdapter(@Nullable List<CompanyMobileListBean> data) {
        super(R.layout.item_company_mobile, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyMobileListBean item) {
        // The service value goes into the view with id state_tv.
        helper.setText(R.id.state_tv, item.getService())
                .setText(R.id.mobile_tv, item.getMobile())
                .setText(R.id.name_tv, item.getName());

    }
}

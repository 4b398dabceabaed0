/*
 * Lists companies in item_find_company rows, showing each one's name and address.
 */
package driver.tom.com.chemabanglogistics.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.bean.CompanyListBean;

import java.util.List;

public class FindCompanyAdapter extends BaseQuickAdapter<CompanyListBean, BaseViewHolder> {
    public FindCompanyAdapter(@Nullable List<CompanyListBean> data) {
        super(R.layout.item_find_company, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyListBean item) {
        helper.setText(R.id.name_tv, item.getName())
                .setText(R.id.address_tv, item.getAddress())
                .addOnClickListener(R.id.apply_for_tv);
    }
}

/*
 * Lists the contact entries of a logistics detail in item_client_detail_mobile rows, showing the
 * name and service text.
 */
package driver.tom.com.chemabanglogistics.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.bean.LogisticsDetailBean;

import java.util.List;

public class LogisticsDetailMobileAdapter extends BaseQuickAdapter<LogisticsDetailBean.MobileBean, BaseViewHolder> {
    public LogisticsDetailMobileAdapter(@Nullable List<LogisticsDetailBean.MobileBean> data) {
        super(R.layout.item_client_detail_mobile, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsDetailBean.MobileBean item) {
        // The service value is written into mobile_tv. The phone icon is registered so its taps
        // reach the adapter's item-child click listener.
        helper.setText(R.id.mobile_tv, item.getService())
                .setText(R.id.name_tv, item.getName())
                .addOnClickListener(R.id.phone_iv);
    }
}

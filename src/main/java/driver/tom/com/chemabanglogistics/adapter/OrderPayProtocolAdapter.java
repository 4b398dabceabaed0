/*
 * Lists the agreements inside an OrderPayBean, one item_order_pay_protocol row each, showing a
 * kind label plus the price and the advance price.
 */
package driver.tom.com.chemabanglogistics.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.bean.OrderPayBean;

import java.util.List;

public class OrderPayProtocolAdapter extends BaseQuickAdapter<OrderPayBean.AgreementBean, BaseViewHolder> {

    public OrderPayProtocolAdapter(@Nullable List<OrderPayBean.AgreementBean> data) {
        super(R.layout.item_order_pay_protocol, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderPayBean.AgreementBean item) {

        TextView tv = helper.getView(R.id.state_tv);

        // Only type 1 gets the starting-agreement label 起始协议; every other type value falls through
        // to the transfer label 中转协议.
        if (item.getType() == 1) {
            tv.setText("起始协议");
        } else {
            tv.setText("中转协议");
        }

        helper
                .setText(R.id.price_tv, item.getPrice())
                .setText(R.id.advance_price_tv, item.getAdvance_price())
        ;
    }
}

/*
 * Shows each bill nested in an OrderPayBean as an item_order_pay_bill row holding its order number
 * and price; it has no click handling or images, so it only mirrors the list handed to the
 * constructor.
 */
package driver.tom.com.chemabanglogistics.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.bean.OrderPayBean;

import java.util.List;

public class OrderPayBillAdapter extends BaseQuickAdapter<OrderPayBean.BillBean, BaseViewHolder> {

    public OrderPayBillAdapter(@Nullable List<OrderPayBean.BillBean> data) {
        super(R.layout.item_order_pay_bill, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderPayBean.BillBean item) {

        helper
                .setText(R.id.order_num_tv,item.getOrder_num())
                .setText(R.id.price_tv,item.getPrice())
        ;
    }
}

/*
 * Fills an item_order_bill_list row for each OrderBillBean with order number, company, contact,
 * route, total price, logo and a status label. The switch turns the bean's numeric state into a
 * fixed Chinese status text. Glide fetches the logo using the Context given at construction.
 */
package driver.tom.com.chemabanglogistics.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.bean.OrderBillBean;

import java.util.List;

public class OrderBillListAdapter extends BaseQuickAdapter<OrderBillBean, BaseViewHolder> {

    private Context context;

    public OrderBillListAdapter(@Nullable List<OrderBillBean> data, Context context) {
        super(R.layout.item_order_bill_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBillBean item) {

        // The order number is prefixed with the label 订单号 and a space, and the total price with
        // the yuan sign; for example, a tot_price of 300 shows as ￥300.
        helper
                .setText(R.id.order_num_tv, "订单号 " + item.getOrder_num())
                .setText(R.id.company_name_tv, item.getName())
                .setText(R.id.nick_name_tv, item.getNickname())
                .setText(R.id.start_city_tv, item.getStart_name())
                .setText(R.id.end_city_tv, item.getEnd_name())
                .setText(R.id.price_tv, "￥" + item.getTot_price())
        ;

        ImageView logo = helper.getView(R.id.logo_iv);

        Glide.with(context)
                .load(item.getLogo())
                .into(logo);

        TextView stateTv = helper.getView(R.id.state_tv);
        // States 0 to 14 each have a label. 5 and 6 share one (awaiting signing), as do 11 and 12
        // (awaiting review), so the text alone cannot tell those pairs apart.
        switch (item.getState()){
            case 0:
                stateTv.setText("待接单");
                break;
            case 1:
                stateTv.setText("待找车");
                break;
            case 2:
                stateTv.setText("待司机确认中转");
                break;
            case 3:
                stateTv.setText("待签到");
                break;
            case 4:
                stateTv.setText("待确认");
                break;
            case 5:
                stateTv.setText("待签约");
                break;
            case 6:
                stateTv.setText("待签约");
                break;
            case 7:
                stateTv.setText("待发车");
                break;
            case 8:
                stateTv.setText("在途");
                break;
            case 9:
                stateTv.setText("待签收");
                break;
            case 10:
                stateTv.setText("待付款");
                break;
            case 11:
                stateTv.setText("待审核");
                break;
            case 12:
                stateTv.setText("待审核");
                break;
            case 13:
                stateTv.setText("已完成");
                break;
            case 14:
                stateTv.setText("已取消");
                break;
            // Any value outside 0 to 14 leaves the TextView's text as it already was.
            default:
                break;
        }
    }

}

/*
 * Binds each order in a list to one row of the item_wait_order_list layout, using the
 * BaseQuickAdapter library. For every row the library shows, it calls convert. convert loads two
 * images with Glide and fills the row's text views from the order's fields. Along the way it turns
 * the order's time values into dates and appends a unit suffix to each quantity.
 */
package driver.tom.com.chemabanglogistics.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.bean.OrderListBean;
import driver.tom.com.chemabanglogistics.util.Utils;

import java.text.SimpleDateFormat;
import java.util.List;

public class WaitOrderListAdapter extends BaseQuickAdapter<OrderListBean, BaseViewHolder> {

    /**
     * Passed to Glide for each image load. It is kept from the constructor because convert
     * receives no context of its own.
     */
    private Context context;

    public WaitOrderListAdapter(@Nullable List<OrderListBean> data, Context context) {
        super(R.layout.item_wait_order_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean item) {
        ImageView logo = helper.getView(R.id.logo_iv);
        Glide.with(context).load(item.getLogo()).into(logo);

        ImageView head = helper.getView(R.id.head_iv);
        Glide.with(context).load(item.getHead()).into(head);

        // Chained setters fill every text view in one pass. The two date fields treat the order's
        // int values as seconds. Each is widened to long before being multiplied by 1000, because
        // 1,600,000,000 × 1000 would overflow an int. The result is then formatted as yyyy-MM-dd.
        // The phone icon gets a child click listener, so taps reach the adapter's item-child click
        // callback rather than being handled here.
        helper.setText(R.id.logistics_company_tv, item.getName())
                .setText(R.id.distance_tv, Utils.distanceFormat(item.getDistance()))
                .setText(R.id.logistics_name_tv, item.getNickname())
                .setText(R.id.start_name_tv, item.getStart_name())
                .setText(R.id.end_name_tv, item.getEnd_name())
                .setText(R.id.start_address_tv, item.getReceive_cargo_address())
                .setText(R.id.end_address_tv, item.getDischarge_cargo_address())
                .setText(R.id.start_time_tv, TimeUtils.millis2String(((long) item.getDriver_receive_time()) * 1000, new SimpleDateFormat("yyyy-MM-dd")))
                .setText(R.id.end_time_tv, TimeUtils.millis2String(((long) item.getDischarge_cargo_time()) * 1000, new SimpleDateFormat("yyyy-MM-dd")))
                .setText(R.id.volume_tv, item.getVolume() + "立方米")
                .setText(R.id.weight_tv, item.getWeight() + "吨")
                .setText(R.id.amount_tv, item.getAmount() + "件")
                .setText(R.id.packing_type_tv, item.getPacking_way())
                .setText(R.id.receiver_name_tv, item.getNickname())
                .addOnClickListener(R.id.mobile_iv);
    }
}

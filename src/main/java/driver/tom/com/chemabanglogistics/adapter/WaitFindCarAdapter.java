/*
 * Binds OrderListBean orders waiting for a truck to item_wait_find_car_list rows. Each row gets
 * the company logo and head image via Glide, company and contact names, a formatted distance,
 * start and end cities and addresses, two dates, and cargo volume, weight, piece count and
 * packing. A button label reflects the order state, and taps on mobile_iv, look_detail_tv and
 * confirm_car_tv go to the child-click listener.
 */
package driver.tom.com.chemabanglogistics.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.bean.OrderListBean;
import driver.tom.com.chemabanglogistics.util.Utils;

import java.text.SimpleDateFormat;
import java.util.List;

public class WaitFindCarAdapter extends BaseQuickAdapter<OrderListBean, BaseViewHolder> {

    private Context context;

    public WaitFindCarAdapter(@Nullable List<OrderListBean> data, Context context) {
        super(R.layout.item_wait_find_car_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean item) {
        ImageView logo = helper.getView(R.id.logo_iv);
        Glide.with(context)
                .load(item.getLogo())
                .into(logo);

        ImageView head = helper.getView(R.id.head_iv);
        Glide.with(context)
                .load(item.getHead())
                .into(head);

        TextView confirm_car_tv = helper.getView(R.id.confirm_car_tv);

        // Only state 1 shows 确认货车 (confirm truck); every other state, including unexpected ones,
        // shows 已确认 (confirmed). The button's click is registered either way.
        switch (item.getState()){
            case 1:
                confirm_car_tv.setText("确认货车");
                break;
                default:
                    confirm_car_tv.setText("已确认");
                    break;
        }

        // The two times are multiplied by 1000L, which turns seconds into milliseconds in long
        // arithmetic; for example, 1500000000 becomes 1500000000000. Each is shown as yyyy-MM-dd
        // in the device's default time zone. Volume, weight and amount get the suffixes 立方米, 吨 and
        // 件 (cubic metres, tonnes, pieces).
        helper
                .setText(R.id.logistics_company_tv, item.getName())
                .setText(R.id.distance_tv, Utils.distanceFormat(item.getDistance()))
                .setText(R.id.logistics_name_tv,item.getNickname())
                .setText(R.id.start_name_tv,item.getStart_name())
                .setText(R.id.end_name_tv,item.getEnd_name())
                .setText(R.id.start_address_tv,item.getReceive_cargo_address())
                .setText(R.id.end_address_tv,item.getDischarge_cargo_address())
                .setText(R.id.start_time_tv, TimeUtils.millis2String(
                        item.getDriver_receive_time()*1000L,
                        new SimpleDateFormat("yyyy-MM-dd")))
                .setText(R.id.end_time_tv, TimeUtils.millis2String(
                        item.getDischarge_cargo_time() * 1000L,
                        new SimpleDateFormat("yyyy-MM-dd")))
                .setText(R.id.volume_tv,item.getVolume()+"立方米")
                .setText(R.id.weight_tv,item.getWeight()+"吨")
                .setText(R.id.amount_tv,item.getAmount()+"件")
                .setText(R.id.packing_type_tv,item.getPacking_way())
                .setText(R.id.receiver_name_tv,item.getNickname())
                .addOnClickListener(R.id.mobile_iv)
                .addOnClickListener(R.id.look_detail_tv)
                .addOnClickListener(R.id.confirm_car_tv)
                ;


    }

}

/*
 * Binds the driver entries of an order detail into item_on_route_order_detail rows. Each row shows
 * a head image that Glide loads, nickname, plate number, car length and type, and a status image.
 * The mobile icon is registered as a child click target, so phone taps reach the adapter's
 * item-child click listener.
 */
package driver.tom.com.chemabanglogistics.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.bean.OnRouteOrderDetailBean;

import java.util.List;

public class OnRouteOrderDetailAdapter extends BaseQuickAdapter<OnRouteOrderDetailBean.DriverBean, BaseViewHolder> {

    private Context context;
    public OnRouteOrderDetailAdapter(@Nullable List<OnRouteOrderDetailBean.DriverBean> data,Context context) {
        super(R.layout.item_on_route_order_detail, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OnRouteOrderDetailBean.DriverBean item) {

       ImageView iconIv= helper.getView(R.id.icon_iv);

        Glide.with(context)
                .load(item.getHead())
                .into(iconIv);

        ImageView stateIv=helper.getView(R.id.state_iv);
        // Status 0 hides the status image. Status 1 shows it with the transit-car drawable, and
        // status 2 with the unloading drawable. Visibility is set in each case because a row view
        // may be reused from an item with a different status.
        switch (item.getStatus()){
            case 0:
                stateIv.setVisibility(View.GONE);
                break;
            case 1:
                stateIv.setVisibility(View.VISIBLE);
                stateIv.setImageResource(R.drawable.transit_car_img);
                break;
            case 2:
                stateIv.setVisibility(View.VISIBLE);
                stateIv.setImageResource(R.drawable.have_unloading_img);
                break;
        }

        helper.setText(R.id.nick_name_tv,item.getNickname())
                .setText(R.id.plate_num_tv,item.getPlate_number())
                .setText(R.id.car_length_tv,"车长"+item.getCar_length()+"米")
                .setText(R.id.car_type_tv,item.getCar_type())
                .addOnClickListener(R.id.mobile_iv);
    }
}

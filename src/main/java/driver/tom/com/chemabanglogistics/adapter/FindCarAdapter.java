/*
 * Binds vehicle entries into item_find_car rows. Each row shows a head image that Glide loads, the
 * plate number, nickname, car length, car type, an optional location line and a load-condition
 * label. The mobile icon is registered as a child click target for the adapter's item-child click
 * listener.
 */
package driver.tom.com.chemabanglogistics.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.bean.FindCarBean;

import java.util.List;

public class FindCarAdapter extends BaseQuickAdapter<FindCarBean, BaseViewHolder> {

    private Context context;

    public FindCarAdapter(@Nullable List<FindCarBean> data, Context context) {
        super(R.layout.item_find_car, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FindCarBean item) {

        ImageView head_iv = helper.getView(R.id.icon_iv);
        // When the head image fails to load, Glide shows the logo drawable instead.
        Glide.with(context)
                .load(item.getHead())
                .error(R.drawable.logo)
                .into(head_iv);

        helper.setText(R.id.plate_num_tv, item.getPlate_number())
                .setText(R.id.nick_name_tv, item.getNickname())
                .setText(R.id.car_length_tv, "车长" + item.getCar_length() + "米")
                .setText(R.id.car_type_tv, item.getCar_type())
                .addOnClickListener(R.id.mobile_iv);

        TextView state_tv = helper.getView(R.id.state_tv);
        TextView location_tv = helper.getView(R.id.location_tv);
        LinearLayout location_ll = helper.getView(R.id.location_ll);
        // An empty or null location hides the whole location row. Both visibility and text are set
        // on every bind, so a recycled row does not show another item's location.
        location_ll.setVisibility(TextUtils.isEmpty(item.getLocation()) ? View.GONE : View.VISIBLE);
        location_tv.setText(TextUtils.isEmpty(item.getLocation()) ? "" : item.getLocation());
        // Conditions 0, 1 and 2 each map to their own fixed label text.
        switch (item.getCar_condition()) {
            case 0:
                state_tv.setText("空载");
                break;
            case 1:
                state_tv.setText("满载");
                break;
            case 2:
                state_tv.setText("可配货");
                break;
        }
    }
}

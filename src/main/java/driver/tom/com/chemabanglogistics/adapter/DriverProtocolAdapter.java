/*
 * Binds protocol entries to item_driver_protocol rows showing start city, end city, nickname,
 * advance price and price, plus a marker image.
 */
package driver.tom.com.chemabanglogistics.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.bean.ProtocolBean;

import java.util.List;

public class DriverProtocolAdapter extends BaseQuickAdapter<ProtocolBean, BaseViewHolder> {


    public DriverProtocolAdapter(@Nullable List<ProtocolBean> data) {
        super(R.layout.item_driver_protocol, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProtocolBean item) {
        ImageView iv = helper.getView(R.id.iv);
        // The marker shows only on the row at adapter position 0 whose id is not -1. For example,
        // position 0 with id 7 shows it, while position 0 with id -1, or any later row, hides it.
        // Both branches set visibility so a recycled row does not keep its old state.
        if (item.getId() != -1 && helper.getAdapterPosition() == 0) {
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.GONE);
        }

        helper.setText(R.id.start_city_tv, item.getStart_name())
                .setText(R.id.end_city_tv, item.getEnd_name())
                .setText(R.id.name_tv, item.getNickname())
                .setText(R.id.advance_price_tv, item.getAdvance_price())
                .setText(R.id.cache_price_tv, item.getPrice());
    }
}

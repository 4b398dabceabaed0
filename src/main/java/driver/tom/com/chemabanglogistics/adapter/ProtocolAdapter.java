/*
 * Binds ProtocolBean items to item_protocol rows showing the route, contact name, advance price
 * and price, and marks the first row with an image.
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

public class ProtocolAdapter extends BaseQuickAdapter<ProtocolBean, BaseViewHolder> {

    public ProtocolAdapter(@Nullable List<ProtocolBean> data) {
        super(R.layout.item_protocol, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProtocolBean item) {


        ImageView iv = helper.getView(R.id.iv);
        // The marker shows only when the row sits at adapter position 0 and its id is not -1. The
        // else branch hides it on every other row, which also clears it from a recycled view.
        if (item.getId() != -1 && helper.getAdapterPosition() == 0) {
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.GONE);
        }
        helper
                .setText(R.id.start_city_tv, item.getStart_name())
                .setText(R.id.end_city_tv, item.getEnd_name())
                .setText(R.id.name_tv, item.getNickname())
                .setText(R.id.advance_price_tv, item.getAdvance_price())
                .setText(R.id.cache_price_tv, item.getPrice())

        ;
    }

}

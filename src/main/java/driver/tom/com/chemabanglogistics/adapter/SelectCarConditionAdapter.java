/*
 * Renders CarConditionBean items as item_car_condition rows with nickname, title and a head image
 * that Glide loads through the Context kept from the constructor.
 */
package driver.tom.com.chemabanglogistics.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.bean.CarConditionBean;

import java.util.List;

public class SelectCarConditionAdapter extends BaseQuickAdapter<CarConditionBean, BaseViewHolder> {

    /**
     * Used only for Glide.with, which ties each image load to this Context's lifecycle.
     */
    private Context context;

    public SelectCarConditionAdapter(@Nullable List<CarConditionBean> data, Context context) {
        super(R.layout.item_car_condition, data);

        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CarConditionBean item) {

        helper
                .setText(R.id.name_tv,item.getNickname())
                .setText(R.id.title_tv,item.getTitle())
        ;

        ImageView icon = helper.getView(R.id.icon_iv);

        // logo_round is shown while the head image loads and stays in place if the load fails.
        Glide.with(context)
                .load(item.getHead())
                .error(R.drawable.logo_round)
                .placeholder(R.drawable.logo_round)
                .into(icon);
    }
}

/*
 * Renders client entries into item_client rows: a logo that Glide loads, the name, a credit value
 * line and a count.
 */
package driver.tom.com.chemabanglogistics.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.bean.ClientBean;

import java.util.List;

public class ClientAdapter extends BaseQuickAdapter<ClientBean, BaseViewHolder> {

    private Context context;
    public ClientAdapter(@Nullable List<ClientBean> data,Context context) {
        super(R.layout.item_client, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClientBean item) {
        ImageView icon=helper.getView(R.id.icon_iv);

        // If the logo load fails, Glide shows logo_round in its place.
        Glide.with(context)
                .load(item.getLogo())
                .error(R.drawable.logo_round)
                .into(icon);

        helper.setText(R.id.name_tv,item.getName())
                .setText(R.id.credit_value_tv,"信用值"+item.getCredit_value()+"分")
                .setText(R.id.num_tv,String.valueOf(item.getNum()));
    }
}

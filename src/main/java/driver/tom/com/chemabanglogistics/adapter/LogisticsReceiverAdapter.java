/*
 * Binds receiver entries into item_logistice_receiver rows, each showing a head image that Glide
 * loads, a nickname and a title.
 */
package driver.tom.com.chemabanglogistics.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.bean.ReceiverBean;

import java.util.List;

public class LogisticsReceiverAdapter extends BaseQuickAdapter<ReceiverBean, BaseViewHolder> {

    /**
     * Kept for Glide so that each image load follows this context's lifecycle.
     */
    private Context context;
    public LogisticsReceiverAdapter(@Nullable List<ReceiverBean> data,Context context) {
        super(R.layout.item_logistice_receiver, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReceiverBean item) {
        ImageView icon=helper.getView(R.id.icon_iv);
        // On a recycled row, this request replaces any earlier load into the same ImageView.
        Glide.with(context)
                .load(item.getHead())
                .into(icon);

        helper.setText(R.id.name_tv,item.getNickname())
                .setText(R.id.title_tv,item.getTitle());
    }
}

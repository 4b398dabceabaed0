/*
 * Renders notification entries in item_message rows. Each row shows a logo that Glide loads,
 * sender names, start and end city, and a type label. The label's text and colour both come from
 * the notice type. The stored context serves Glide and is also used to read colour resources.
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
import driver.tom.com.chemabanglogistics.bean.MessageBean;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {

    private Context context;

    public MessageAdapter(@Nullable List<MessageBean> data, Context context) {
        super(R.layout.item_message, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {

        ImageView headIv = helper.getView(R.id.head_iv);
        Glide.with(context)
                .load(item.getLogo())
                .into(headIv);

        helper.setText(R.id.logistics_name_tv, item.getName())
                .setText(R.id.nick_name_tv, item.getNickname())
                .setText(R.id.start_city_tv, item.getStart_name())
                .setText(R.id.end_city_tv, item.getEnd_name());

        TextView stateTv = helper.getView(R.id.type_tv);
        // Notice types 1, 2 and 3 each set a fixed label and the matching colour resource type1,
        // type2 or type3. For example, notice_type 2 shows the second label coloured with
        // R.color.type2.
        switch (item.getNotice_type()) {
            case 1:
                stateTv.setText("订单通知");
                stateTv.setTextColor(context.getResources().getColor(R.color.type1));
                break;
            case 2:
                stateTv.setText("异常通知");
                stateTv.setTextColor(context.getResources().getColor(R.color.type2));
                break;
            case 3:
                stateTv.setText("拒绝通知");
                stateTv.setTextColor(context.getResources().getColor(R.color.type3));

                break;
        }

    }
}

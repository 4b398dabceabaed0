/*
 * Binds comment entries to rows of the item_abnormal_comment layout, with BaseQuickAdapter calling
 * convert once for each row it binds. Each row shows a logo image that Glide loads, plus the
 * entry's name, nickname and content text.
 */
package driver.tom.com.chemabanglogistics.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.bean.AbnormalCommmentBean;

import java.util.List;

public class AbnormalCommentAdapter extends BaseQuickAdapter<AbnormalCommmentBean, BaseViewHolder> {

    /**
     * Passed to Glide so that each image load is tied to this context's lifecycle.
     */
    private Context context;

    public AbnormalCommentAdapter(@Nullable List<AbnormalCommmentBean> data, Context context) {
        super(R.layout.item_abnormal_comment, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AbnormalCommmentBean item) {
        ImageView iv = helper.getView(R.id.icon_iv);
        // Glide loads asynchronously. When a row view is reused, the new request on the same
        // ImageView replaces the earlier one, so a late image from another entry does not appear.
        Glide.with(context)
                .load(item.getLogo())
                .into(iv);
        helper.setText(R.id.name_tv, item.getName())
                .setText(R.id.nick_name_tv, item.getNickname())
                .setText(R.id.content_tv, item.getContent());
    }
}

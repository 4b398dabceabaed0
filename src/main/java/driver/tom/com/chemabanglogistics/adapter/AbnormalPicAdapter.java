/*
 * Shows each string in the list as an image in an item_pic row. Glide loads it into the row's
 * ImageView each time BaseQuickAdapter binds that row.
 */
package driver.tom.com.chemabanglogistics.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import driver.tom.com.chemabanglogistics.R;

import java.util.List;

public class AbnormalPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;

    public AbnormalPicAdapter(@Nullable List<String> data, Context context) {
        super(R.layout.item_pic, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv = helper.getView(R.id.iv);
        // The item string itself is the load source, so it must be something Glide can resolve,
        // such as a URL or a file path.
        Glide.with(context)
                .load(item)
                .into(iv);
    }
}

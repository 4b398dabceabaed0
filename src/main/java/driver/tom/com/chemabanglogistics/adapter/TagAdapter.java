/*
 * Shows TagBean names as toggleable chips, reusing the item_province layout and the same on and
 * off drawables and colours as ProvinceRecyclerAdapter.
 */
package driver.tom.com.chemabanglogistics.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.bean.TagBean;

import java.util.List;

public class TagAdapter extends BaseQuickAdapter<TagBean, BaseViewHolder> {

    public TagAdapter(@Nullable List<TagBean> data) {
        super(R.layout.item_province, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TagBean item) {


        TextView textView = helper.getView(R.id.tv);

        textView.setText(item.getName());

        // Checked tags get shape_province_on with white text and unchecked ones get
        // shape_province_off with #333333. Because both cases are set on each bind, recycled rows
        // don't show a stale selection.
        textView.setBackgroundResource(item.isCheck()
                ? R.drawable.shape_province_on : R.drawable.shape_province_off);
        textView.setTextColor(item.isCheck()
                ? Color.parseColor("#FFFFFF") : Color.parseColor("#333333"));

    }
}

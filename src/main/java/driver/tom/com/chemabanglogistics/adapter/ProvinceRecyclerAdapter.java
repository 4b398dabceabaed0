/*
 * Shows ProvinceBean names as selectable chips in item_province rows, styled from each bean's
 * check flag.
 */
package driver.tom.com.chemabanglogistics.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.bean.ProvinceBean;

import java.util.List;

public class ProvinceRecyclerAdapter extends BaseQuickAdapter<ProvinceBean, BaseViewHolder> {

    public ProvinceRecyclerAdapter(@Nullable List<ProvinceBean> data) {
        super(R.layout.item_province, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProvinceBean item) {


        TextView textView = helper.getView(R.id.tv);

        textView.setText(item.getName());

        // Both branches set a value, so a recycled view never keeps an older selection: checked
        // items get shape_province_on with white text, and others get shape_province_off with
        // #333333 text. A change to isCheck shows only once the row is bound again.
        textView.setBackgroundResource(item.isCheck()
                ? R.drawable.shape_province_on : R.drawable.shape_province_off);
        textView.setTextColor(item.isCheck()
                ? Color.parseColor("#FFFFFF") : Color.parseColor("#333333"));

    }
}

/*
 * Draws two horizontal bars in each item_analysis row. They compare the company's value with the
 * other companies' value for one area, and both values are also shown as text.
 */
package driver.tom.com.chemabanglogistics.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.bean.AnalysisBean;

import java.util.List;

public class OrderAnalysisAdapter extends BaseQuickAdapter<AnalysisBean, BaseViewHolder> {
    public OrderAnalysisAdapter(@Nullable List<AnalysisBean> data) {
        super(R.layout.item_analysis, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnalysisBean item) {

        View view1 = helper.getView(R.id.view1);
        View view2 = helper.getView(R.id.view2);
        ViewGroup.LayoutParams layoutParams = view1.getLayoutParams();
        // The bar width is 250dp converted to pixels and scaled by the value over getMax_price().
        // A value equal to the maximum fills the full 250dp, and smaller values get shorter bars.
        layoutParams.width = (int) (SizeUtils.dp2px(250) * (item.getCompany() / item.getMax_price()));
        // The params are set back on the view so the new width triggers a layout pass.
        view1.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams2 = view2.getLayoutParams();
        layoutParams2.width = (int) (SizeUtils.dp2px(250) * (item.getOther_company() / item.getMax_price()));
        view2.setLayoutParams(layoutParams2);

        // Both values go through String.valueOf so that setText receives text rather than a number
        // it could read as a resource id.
        helper.setText(R.id.city_tv, item.getArea())
                .setText(R.id.price_tv1, String.valueOf(item.getCompany()))
                .setText(R.id.price_tv2, String.valueOf(item.getOther_company()));
    }
}

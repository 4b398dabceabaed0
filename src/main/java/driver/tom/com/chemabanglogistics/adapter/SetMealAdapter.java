/*
 * Lays out purchasable packages as item_set_meal tiles, three per screen width, showing the price,
 * bought points and free points, and highlights each one whose check flag is set.
 */
package driver.tom.com.chemabanglogistics.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.bean.SetMealBean;

import java.util.List;

public class SetMealAdapter extends BaseQuickAdapter<SetMealBean.ListBean, BaseViewHolder> {

    public SetMealAdapter(@Nullable List<SetMealBean.ListBean> data) {
        super(R.layout.item_set_meal, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SetMealBean.ListBean item) {

        LinearLayout ll = helper.getView(R.id.ll);

        ViewGroup.LayoutParams layoutParams = ll.getLayoutParams();
        // Each tile's width is the screen width minus 54 dp, split three ways with integer
        // division; on a 1080 px wide screen at 3x density that is (1080 - 162) / 3 = 306 px.
        layoutParams.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(54)) / 3;
        ll.setLayoutParams(layoutParams);

        ll.setBackgroundResource(item.isCheck() ? R.drawable.shape_package_bg_on : R.drawable.shape_package_bg_un);

        helper
                .setText(R.id.price_tv, "￥" + item.getPrice())
                .setText(R.id.buy_tv, "购买" + item.getValue() + "点")
                .setText(R.id.send_tv, "赠送" + item.getValue_free() + "点");
    }

}

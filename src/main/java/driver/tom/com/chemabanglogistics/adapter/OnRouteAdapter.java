/*
 * Draws a vertical timeline of route stops in item_on_route rows. Each row shows the stop's name
 * and its time formatted to the minute.
 */
package driver.tom.com.chemabanglogistics.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.bean.OnRouteBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class OnRouteAdapter extends BaseQuickAdapter<OnRouteBean.RouteBean, BaseViewHolder> {
    public OnRouteAdapter(@Nullable List<OnRouteBean.RouteBean> data) {
        super(R.layout.item_on_route, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OnRouteBean.RouteBean item) {

        View view = helper.getView(R.id.circle_view);
        View line = helper.getView(R.id.line);
        // The first row gets the orange circle and all others the dark one. The connecting line is
        // hidden only on the last row. For three stops, row 0 is orange, rows 1 and 2 are dark,
        // and only row 2 has no line below it.
        view.setBackgroundResource(helper.getLayoutPosition() == 0 ? R.drawable.shape_orange_circle : R.drawable.shape_dark_circle);
        line.setVisibility(helper.getLayoutPosition() == getData().size() - 1 ? View.GONE : View.VISIBLE);
        helper.setText(R.id.address_tv, item.getName())
                .setText(R.id.time_tv, TimeUtils.millis2String(item.getAdd_time() * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm")));
    }
}

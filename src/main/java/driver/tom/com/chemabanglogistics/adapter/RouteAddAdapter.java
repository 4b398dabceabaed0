/*
 * Shows each RouteBean's name in an item_route_add row and reports taps on the row's delete_iv
 * through the child-click listener, leaving removal of the item to whatever handles that event.
 */
package driver.tom.com.chemabanglogistics.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.bean.RouteBean;

import java.util.List;

public class RouteAddAdapter extends BaseQuickAdapter<RouteBean, BaseViewHolder> {

    public RouteAddAdapter(@Nullable List<RouteBean> data) {
        super(R.layout.item_route_add, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RouteBean item) {


        helper
                .setText(R.id.tv, item.getName())
                .addOnClickListener(R.id.delete_iv)
        ;

    }
}

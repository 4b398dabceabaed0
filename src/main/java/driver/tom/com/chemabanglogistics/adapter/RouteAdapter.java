/*
 * Lists saved routes as item_route rows showing the start and end addresses.
 */
package driver.tom.com.chemabanglogistics.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.bean.RouteListBean;

import java.util.List;

public class RouteAdapter extends BaseQuickAdapter<RouteListBean, BaseViewHolder> {

    public RouteAdapter(@Nullable List<RouteListBean> data) {
        super(R.layout.item_route, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RouteListBean item) {


        // Taps on delete_tv go to the adapter's child-click listener; the adapter itself removes
        // nothing, so the handler must change the data and refresh.
        helper
                .setText(R.id.start_tv, item.getStart_address())
                .setText(R.id.end_tv, item.getEnd_address())
                .addOnClickListener(R.id.delete_tv)
        ;

    }
}

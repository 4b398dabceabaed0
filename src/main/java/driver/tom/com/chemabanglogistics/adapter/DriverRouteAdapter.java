/*
 * Displays each of a driver's routes in an item_driver_route row as a start address and an end
 * address. convert fills these in each time BaseQuickAdapter binds a row.
 */
package driver.tom.com.chemabanglogistics.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.bean.DriverBean;

import java.util.List;

public class DriverRouteAdapter extends BaseQuickAdapter<DriverBean.RouteBean, BaseViewHolder> {


    public DriverRouteAdapter(@Nullable List<DriverBean.RouteBean> data) {
        super(R.layout.item_driver_route, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DriverBean.RouteBean item) {
        helper.setText(R.id.start_address_tv,item.getStart_address())
                .setText(R.id.end_address_tv,item.getEnd_address());
    }
}

/*
 * Shows each home list entry in an item_home_recycler row as a name and a count.
 */
package driver.tom.com.chemabanglogistics.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.bean.HomeBean;

import java.util.List;

public class HomeRecyclerAdapter extends BaseQuickAdapter<HomeBean.ListBean, BaseViewHolder> {

    public HomeRecyclerAdapter(@Nullable List<HomeBean.ListBean> data) {
        super(R.layout.item_home_recycler, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean.ListBean item) {

        // The count becomes a string because passing an int to setText would be taken as a string
        // resource id.
        helper.setText(R.id.name_tv, item.getName()).setText(R.id.num_tv, String.valueOf(item.getCount()));

    }
}

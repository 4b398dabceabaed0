/*
 * Displays each ProvinceBean's name in the single text view of an item_province_recycler row; it
 * keeps no selection state, unlike ProvinceRecyclerAdapter, which styles item_province rows by a
 * check flag.
 */
package driver.tom.com.chemabanglogistics.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.bean.ProvinceBean;

import java.util.List;

public class ProvinceAdapter extends BaseQuickAdapter<ProvinceBean, BaseViewHolder> {

    public ProvinceAdapter(@Nullable List<ProvinceBean> data) {
        super(R.layout.item_province_recycler, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProvinceBean item) {


        helper
                .setText(R.id.tv, item.getName())
        ;

    }
}

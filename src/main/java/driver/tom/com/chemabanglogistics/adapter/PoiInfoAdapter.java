/*
 * Shows Baidu map search results as item_geo_coder rows, copying each PoiInfo's public name and
 * address fields into the two text views, with no click handling of its own.
 */
package driver.tom.com.chemabanglogistics.adapter;

import android.support.annotation.Nullable;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import driver.tom.com.chemabanglogistics.R;

import java.util.List;

public class PoiInfoAdapter extends BaseQuickAdapter<PoiInfo, BaseViewHolder> {

    public PoiInfoAdapter(@Nullable List<PoiInfo> data) {
        super(R.layout.item_geo_coder, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,PoiInfo item) {


        helper
                .setText(R.id.name_tv, item.name)
                .setText(R.id.address_tv, item.address)
        ;

    }
}

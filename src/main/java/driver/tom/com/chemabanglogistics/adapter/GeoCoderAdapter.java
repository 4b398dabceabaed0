/*
 * Lists Baidu map search results (PoiInfo) in item_geo_coder rows, showing each result's name and
 * address.
 */
package driver.tom.com.chemabanglogistics.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import driver.tom.com.chemabanglogistics.R;

import java.util.List;

public class GeoCoderAdapter extends BaseQuickAdapter<PoiInfo, BaseViewHolder> {
    public GeoCoderAdapter(@Nullable List<PoiInfo> data) {
        super(R.layout.item_geo_coder, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiInfo item) {
        TextView name_tv = helper.getView(R.id.name_tv);
        // The name in the first row is blue (#068AFF) and all others are dark grey (#333333). The
        // colour is set on every bind so a recycled row does not keep the first row's colour.
        name_tv.setTextColor(helper.getLayoutPosition() == 0 ? Color.parseColor("#068AFF") : Color.parseColor("#333333"));
        helper.setText(R.id.name_tv, item.name).setText(R.id.address_tv, item.address);
    }
}

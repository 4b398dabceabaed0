/*
 * Binds each BillsBean to an item_order_bill row that acts as a collapsible entry. The bean's
 * expand flag picks which of two images shows, the name fills the title, and taps on the title row
 * and on the picture are reported through the adapter's child-click listener.
 */
package driver.tom.com.chemabanglogistics.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.bean.BillsBean;

import java.util.List;

public class OrderBillAdapter extends BaseQuickAdapter<BillsBean, BaseViewHolder> {

    private Context context;

    public OrderBillAdapter(@Nullable List<BillsBean> data, Context context) {
        super(R.layout.item_order_bill, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BillsBean item) {


        ImageView iv = helper.getView(R.id.iv);
        // iv and right_iv are always set opposite to each other, so exactly one of them is visible
        // after every bind.
        iv.setVisibility(item.isExpand() ? View.VISIBLE : View.GONE);

        ImageView rightIv = helper.getView(R.id.right_iv);
        rightIv.setVisibility(item.isExpand() ? View.GONE : View.VISIBLE);

        helper
                .setText(R.id.order_bill_name_tv, item.getName())
                .addOnClickListener(R.id.title_rl)
                .addOnClickListener(R.id.iv)
        ;

        Glide.with(context)
                .load(item.getPic())
                .into(iv);


    }

}

/*
 * Lists past package purchases in item_set_meal_order rows: points bought with bonus points, price
 * in yuan, and the formatted purchase time.
 */
package driver.tom.com.chemabanglogistics.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.bean.SetMealOrderListBean;
import driver.tom.com.chemabanglogistics.util.Utils;

import java.util.List;

public class SetMealOrderAdapter extends BaseQuickAdapter<SetMealOrderListBean, BaseViewHolder> {

    public SetMealOrderAdapter(@Nullable List<SetMealOrderListBean> data) {
        super(R.layout.item_set_meal_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SetMealOrderListBean item) {


        // For value 100 and value_free 20 the first text reads 100点赠20点; add_time is turned into a
        // String with + "" before Utils.time formats it.
        helper
                .setText(R.id.tv,item.getValue()+"点赠"+item.getValue_free()+"点")
                .setText(R.id.price_tv,item.getPrice()+"元")
                .setText(R.id.time_tv, Utils.time(item.getAdd_time() + ""))

        ;
    }

}

/*
 * Binds user entries into item_address_book rows: an avatar that Glide loads from the head field,
 * plus nickname, title and mobile text. The mobile icon is registered as a child click target.
 * Taps on it therefore reach the item-child click listener set on the adapter, not the row click.
 */
package driver.tom.com.chemabanglogistics.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.bean.UserListBean;

import java.util.List;

public class AddressBookAdapter extends BaseQuickAdapter<UserListBean, BaseViewHolder> {

    private Context context;

    public AddressBookAdapter(@Nullable List<UserListBean> data, Context context) {
        super(R.layout.item_address_book, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserListBean item) {
        ImageView icon = helper.getView(R.id.icon_iv);
        Glide.with(context)
                .load(item.getHead())
                .into(icon);

        // setText returns the holder, which lets the calls chain. addOnClickListener only
        // registers the view id; nothing happens until a child click listener is set on the
        // adapter.
        helper.setText(R.id.name_tv, item.getNickname())
                .setText(R.id.title_tv, item.getTitle())
                .setText(R.id.mobile_tv, item.getMobile())
                .addOnClickListener(R.id.mobile_iv);
    }
}

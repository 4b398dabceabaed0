/*
 * Shows each UserListBean as an item_user_list row with nickname, title and a Glide-loaded head
 * image, and forwards taps on edit_tv to the child-click listener.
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

public class UserListAdapter extends BaseQuickAdapter<UserListBean, BaseViewHolder> {

    private Context context;

    public UserListAdapter(@Nullable List<UserListBean> data, Context context) {
        super(R.layout.item_user_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserListBean item) {


        helper
                .setText(R.id.name_tv, item.getNickname())
                .setText(R.id.title_tv, item.getTitle())
                .addOnClickListener(R.id.edit_tv)
        ;

        ImageView icon = helper.getView(R.id.icon_iv);
        // logo_round is used only when loading the head image fails; no placeholder is given for
        // the time before the image arrives.
        Glide.with(context)
                .load(item.getHead())
                .error(R.drawable.logo_round)
                .into(icon);
    }

}

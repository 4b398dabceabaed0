/*
 * Lists users awaiting review in item_user_check rows with a round head image, nickname and mobile
 * number, and exposes refuse and pass buttons through the adapter's child-click listener.
 */
package driver.tom.com.chemabanglogistics.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.bean.UserCheckBean;

import java.util.List;

public class UserCheckAdapter extends BaseQuickAdapter<UserCheckBean, BaseViewHolder> {

    private Context context;

    public UserCheckAdapter(@Nullable List<UserCheckBean> data, Context context) {
        super(R.layout.item_user_check, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCheckBean item) {


        CircleImageView iv = helper.getView(R.id.icon_iv);

        // Only an error image is set here, so logo_round appears when the head load fails and no
        // placeholder covers the wait.
        Glide.with(context)
                .load(item.getHead())
                .error(R.drawable.logo_round)
                .into(iv);

        // Both buttons only raise child-click events; the handler must check which view id fired
        // to tell refuse from pass.
        helper
                .setText(R.id.name_tv, item.getNickname())
                .setText(R.id.mobile_tv, item.getMobile())
                .addOnClickListener(R.id.refuse_tv)
                .addOnClickListener(R.id.pass_tv)
        ;

    }
}

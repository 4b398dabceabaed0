/*
 * Screen without a presenter, made of two buttons that open FindCompanyActivity and
 * NewCompanyActivity, plus a poster image and a fixed toolbar title. It shows the join poster only
 * when LoginHelper has one stored.
 */
package driver.tom.com.chemabanglogistics.view.fragment;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.presenter.BasePresenter;
import driver.tom.com.chemabanglogistics.util.LoginHelper;
import driver.tom.com.chemabanglogistics.view.activity.FindCompanyActivity;
import driver.tom.com.chemabanglogistics.view.activity.NewCompanyActivity;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;

public class HomeSelectFragment extends BaseFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.add_company_tv)
    TextView addCompanyTv;
    @BindView(R.id.new_company_tv)
    TextView newCompanyTv;
    Unbinder unbinder;
    @BindView(R.id.iv)
    ImageView iv;

    @Override
    protected Object setLayoutResourceId() {
        return R.layout.fragment_company_select;
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is created, because this screen makes no requests and only starts
        // activities.
        return null;
    }


    @Override
    protected void initView() {
        // TextUtils.isEmpty is true for both null and "", so in either case no load starts and the
        // image keeps its layout default.
        if (!TextUtils.isEmpty(LoginHelper.getJoin_poster())) {
            Glide.with(mActivity).load(LoginHelper.getJoin_poster()).into(iv);

        }
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(mActivity, toolbar);
        // Only a fixed left title is set; no right toolbar action is added here.
        helper.showToolBarLeftText("马货帮");

    }


    @OnClick({R.id.add_company_tv, R.id.new_company_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_company_tv:
                startActivity(new Intent(mActivity, FindCompanyActivity.class));

                break;
            case R.id.new_company_tv:

                startActivity(new Intent(mActivity, NewCompanyActivity.class));

                break;

        }



    }


}

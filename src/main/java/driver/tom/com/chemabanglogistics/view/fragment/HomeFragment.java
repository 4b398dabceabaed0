/*
 * Chooses which child fragment fills fra_layout from LoginHelper.getCode, checked again on every
 * onResume. Codes -17, -16 and 1 map to HomeSelectFragment, HomeCheckFragment and HomeOkFragment;
 * any other code leaves the current child in place. Each child is created on first need, kept in
 * its field, and later shown or hidden rather than rebuilt. mCurrentFrag records the visible child
 * so the next switch can hide it.
 */
package driver.tom.com.chemabanglogistics.view.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.FrameLayout;

import butterknife.BindView;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.presenter.BasePresenter;
import driver.tom.com.chemabanglogistics.util.LoginHelper;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.fra_layout)
    FrameLayout fraLayout;
    private int code;
    /**
     * Child currently shown; null until the first switch.
     */
    private Fragment mCurrentFrag;
    /**
     * Cached children, each null until its code first comes up.
     */
    private Fragment homeSelectFrg, homeCheckFrg, homeOkFrg;

    @Override
    protected Object setLayoutResourceId() {
        return R.layout.fragment_company;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on each resume, so a code that changed since the last visit swaps the child.
        code = LoginHelper.getCode();
        Log.e("tyx",String.valueOf(code));
        switch (code) {
            case -17:
                initFragment(homeSelectFrg);
                break;
            case -16:
                initFragment(homeCheckFrg);
                break;
            case 1:
                initFragment(homeOkFrg);
                break;
        }
    }

    private void initFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // When the cached target is already the shown child, nothing is committed, so repeated
        // resumes with the same code do no work.
        if (targetFragment != null && targetFragment == mCurrentFrag) {
            Log.e("tyx","null");
        } else {
            switch (code) {
                case -17:
                    // On first use the child is created and cached so later switches reuse it.
                    if (targetFragment == null) {
                        targetFragment = new HomeSelectFragment();
                        homeSelectFrg=targetFragment;
                    }
                    if (mCurrentFrag != null) {
                        transaction.hide(mCurrentFrag);
                    }
                    // A child not yet attached is added to the container; an attached one is only
                    // shown again and keeps its state.
                    if (targetFragment.isAdded() == false) {
                        transaction.add(R.id.fra_layout, targetFragment);
                    } else {
                        transaction.show(targetFragment);
                    }
                    break;
                case -16:
                    if (targetFragment == null) {
                        targetFragment = new HomeCheckFragment();
                        homeCheckFrg=targetFragment;
                    }
                    if (mCurrentFrag != null) {
                        transaction.hide(mCurrentFrag);
                    }
                    if (targetFragment.isAdded() == false) {
                        transaction.add(R.id.fra_layout, targetFragment);
                    } else {
                        transaction.show(targetFragment);
                    }
                    break;
                case 1:
                    if (targetFragment == null) {
                        targetFragment = new HomeOkFragment();
                        homeOkFrg=targetFragment;
                    }
                    if (mCurrentFrag != null) {
                        transaction.hide(mCurrentFrag);
                    }
                    if (targetFragment.isAdded() == false) {
                        transaction.add(R.id.fra_layout, targetFragment);
                    Log.e("tyx","show");
                    } else {
                        transaction.show(homeOkFrg);
                    }
                    break;
            }

            transaction.commit();
            // Recorded after commit so the next switch knows which child to hide.
            mCurrentFrag = targetFragment;
        }
    }

}

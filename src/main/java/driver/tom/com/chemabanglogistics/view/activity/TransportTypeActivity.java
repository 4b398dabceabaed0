/*
 * Lets the user pick a transport type from a four-column tag grid or type a custom one, then posts
 * the choice on EventBus and closes. The presenter loads tags for type 2 into beans, the same list
 * the adapter shows, and its cleanSelect, check and getSelectStr calls work on that list.
 * Selecting a tag calls cleanSelect and empties the text box, and typing text calls cleanSelect.
 * On confirm, typed text wins over a selected tag. A state view shows loading, content, or retry
 * after a failure.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.adapter.TagAdapter;
import driver.tom.com.chemabanglogistics.bean.TagBean;
import driver.tom.com.chemabanglogistics.event.EventClass;
import driver.tom.com.chemabanglogistics.interfaces.view.ITagView;
import driver.tom.com.chemabanglogistics.presenter.TagPresenter;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;
import driver.tom.com.chemabanglogistics.weight.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TransportTypeActivity extends BaseActivity<TagPresenter> implements ITagView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.ed)
    EditText ed;
    private TagAdapter mAdapter;
    /**
     * Replaced in tagList, so the click listener and the confirm button work on the list the
     * adapter was last given.
     */
    private List<TagBean> beans = new ArrayList<>();

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        mStateView.showContent();
    }

    @Override
    public void onFailMsg(String message) {
        ToastUtils.showShort(message);
        mStateView.showRetry();
    }

    @Override
    public int getType() {
        // The same type value 2 is also sent in the TagEvent on confirm.
        return 2;
    }

    @Override
    public int getTwoType() {
        return 0;
    }

    @Override
    public void tagList(List<TagBean> beans) {
        // Keeping the very list the adapter holds means setCheck changes on beans are what
        // notifyDataSetChanged redraws.
        this.beans = beans;
        mAdapter.setNewData(beans);
    }

    @Override
    public void twoTagList(List<TagBean> beans) {

    }

    @Override
    public void showStateLoading() {
        mStateView.showLoading();
    }

    @Override
    protected TagPresenter initPresenter() {
        presenter = new TagPresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_transport_type;
    }

    @Override
    protected void init() {
        mAdapter = new TagAdapter(beans);
        recycler.setLayoutManager(new GridLayoutManager(this, 4));
        recycler.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(14), 4));
        recycler.setAdapter(mAdapter);
        ed.addTextChangedListener(textWatcher);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a checked tag unchecks it. Tapping an unchecked tag first calls
                // cleanSelect on the whole list, then checks that tag and empties the text box.
                if (beans.get(position).isCheck()) {
                    beans.get(position).setCheck(false);
                } else {
                    presenter.cleanSelect(beans);
                    beans.get(position).setCheck(true);
                    // Emptying the box fires afterTextChanged, but its length check sees 0, so the
                    // new selection is left as it is.
                    ed.setText("");
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        presenter.tagList();
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("运输方式");
    }

    @OnClick(R.id.btn)
    public void onViewClicked() {
        // Confirm goes ahead if the presenter's check passes on the tags or the trimmed text is
        // non-empty; otherwise a toast asks for a choice.
        if (presenter.check(beans) || !TextUtils.isEmpty(ed.getText().toString().trim())) {
            // Non-empty text is sent; otherwise the result of getSelectStr on the tags is sent,
            // and either one carries type 2.
            EventBus.getDefault().post(new EventClass.TagEvent(
                    !TextUtils.isEmpty(ed.getText().toString().trim()) ? ed.getText().toString().trim() :
                            presenter.getSelectStr(beans), 2));
            finish();
        } else {
            ToastUtils.showShort("请选择或输入运输类型!");
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any non-empty text calls cleanSelect, so typing after picking a tag replaces the tag
            // choice. Clearing the box back to empty leaves the tags untouched.
            if (s.toString().length() > 0) {
                presenter.cleanSelect(beans);
                mAdapter.notifyDataSetChanged();
            }
        }
    };
}

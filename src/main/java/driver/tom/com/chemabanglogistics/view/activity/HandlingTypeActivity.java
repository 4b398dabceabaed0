/*
 * Lets the user either pick a handling method from a four-column tag grid or type one, then posts
 * the choice as a TagEvent with code 6 and closes. TagPresenter loads the tags and hands them back
 * through tagList; getType tells it which list to fetch, and the state view shows loading, content
 * or retry around that request. Choosing a tag and typing text cancel each other out: typing runs
 * cleanSelect over the tags, and choosing a tag empties the text box. On confirm, typed text takes
 * precedence over a checked tag.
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

public class HandlingTypeActivity extends BaseActivity<TagPresenter> implements ITagView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.ed)
    EditText ed;
    private TagAdapter mAdapter;
    /**
     * Starts empty so the adapter can be built in init before any data arrives. tagList later
     * swaps in the delivered list, and the click listener and watcher read this field on each
     * call, so they act on the current list.
     */
    private List<TagBean> beans = new ArrayList<>();

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only non-empty text runs cleanSelect. So the ed.setText("") done by an item click
            // fires this watcher without undoing the check just made.
            if (editable.toString().length() > 0) {
                presenter.cleanSelect(beans);
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        mStateView.showContent();
    }

    @Override
    public void onFailMsg(String message) {
        mStateView.showRetry();
        ToastUtils.showShort(message);
    }

    @Override
    public int getType() {
        // The same code that onViewClicked sends with the TagEvent.
        return 6;
    }

    @Override
    public int getTwoType() {
        return 0;
    }

    @Override
    public void tagList(List<TagBean> beans) {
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
        return R.layout.activity_handling_type;
    }

    @Override
    protected void init() {
        mAdapter = new TagAdapter(beans);
        recycler.setLayoutManager(new GridLayoutManager(this, 4));
        recycler.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(14f), 4));
        recycler.setAdapter(mAdapter);
        ed.addTextChangedListener(textWatcher);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Tapping a checked tag only unchecks it. Tapping an unchecked one first runs
                // cleanSelect on the list, then checks that tag and empties the text box.
                if (beans.get(position).isCheck()) {
                    beans.get(position).setCheck(false);
                } else {
                    presenter.cleanSelect(beans);
                    beans.get(position).setCheck(true);
                    ed.setText("");
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        // Requested only after the adapter and listeners exist, so the tagList callback always has
        // an adapter to fill.
        presenter.tagList();
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("装卸方式");
    }

    @OnClick(R.id.btn)
    public void onViewClicked() {
        // Confirm is refused only when presenter.check rejects the list and the trimmed text is
        // empty. Otherwise the trimmed text is sent if present, else
        // presenter.getSelectStr(beans). For example, "  crane " is sent as "crane" even if a tag
        // is checked.
        if (!presenter.check(beans) && TextUtils.isEmpty(ed.getText().toString().trim())) {
            ToastUtils.showShort("请选择或输入装卸方式!");
        } else {
            EventBus.getDefault().post(new EventClass.TagEvent(!TextUtils.isEmpty(ed.getText().toString().trim()) ?
                    ed.getText().toString().trim() : presenter.getSelectStr(beans), 6));
            finish();
        }
    }
}

/*
 * Lets the user choose packing types from a four-column tag grid or type a custom one, and returns
 * the choice by EventBus. The presenter loads the tags into beans, and each tap toggles a tag's
 * check flag. Typing clears every check, so text and tags never both count. The confirm button
 * posts a TagEvent with the typed text if there is any, otherwise the presenter's string for the
 * checked tags, and closes the screen.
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

public class PackingTypeActivity extends BaseActivity<TagPresenter> implements ITagView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.ed)
    EditText ed;


    private List<TagBean> beans = new ArrayList<>();
    private TagAdapter mAdapter;
    /**
     * Non-empty text asks the presenter to clear the selection. The length guard matters because
     * the tap handler calls ed.setText(""), which fires this watcher with empty text; without the
     * guard, the tag just toggled would be cleared again.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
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
        // Loading ends by switching the state view to its content layout.
        mStateView.showContent();
    }

    @Override
    public void onFailMsg(String message) {
        // The message is not shown; the state view switches to its retry layout instead.
        mStateView.showRetry();
    }

    @Override
    public int getType() {
        // Values supplied through ITagView; twoTagList does nothing here, because this screen
        // shows only one list.
        return 1;
    }

    @Override
    public int getTwoType() {
        return 0;
    }

    @Override
    public void tagList(List<TagBean> beans) {
        // The field is replaced rather than refilled, so the tap handler and the watcher index
        // into the same list the adapter now shows.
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
        return R.layout.activity_packing_type;
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("包装方式");
    }

    @Override
    protected void init() {
        mAdapter = new TagAdapter(beans);
        recycler.setLayoutManager(new GridLayoutManager(this, 4));
        // The 4 matches the GridLayoutManager span count, with 14dp of spacing.
        recycler.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(14), 4));
        recycler.setAdapter(mAdapter);
        ed.addTextChangedListener(textWatcher);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggles rather than selects, so several tags can be checked at once; clearing
                // the text keeps a typed value from overriding the tags.
                beans.get(position).setCheck(!beans.get(position).isCheck());
                ed.setText("");
                mAdapter.notifyDataSetChanged();
            }
        });
        presenter.tagList();
    }

    @OnClick(R.id.btn)
    public void onViewClicked() {
        // Fails only when no tag is checked and the trimmed text is empty.
        if (!presenter.check(beans) && TextUtils.isEmpty(ed.getText().toString().trim())) {
            ToastUtils.showShort("请选择或输入运输类型!");
        } else {
            // Typed text takes precedence over checked tags, and 1 is sent along with the chosen
            // string.
            EventBus.getDefault().post(new EventClass.TagEvent(!TextUtils.isEmpty(ed.getText().toString().trim()) ? ed.getText().toString().trim() : presenter.getSelectStr(beans), 1));
            finish();
        }
    }
}

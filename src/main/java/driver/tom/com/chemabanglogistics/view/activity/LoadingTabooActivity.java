/*
 * Lets the user mark any number of loading restrictions in a four-column tag grid, or type one,
 * then posts the result as a TagEvent with code 7 and closes. TagPresenter fetches the tag list
 * for type 7 and returns it through tagList, and the state view switches between loading, content
 * and retry. Typing text runs cleanSelect over the tags, and tapping a tag empties the text box,
 * so the sent value comes from only one of the two sources. Unlike HandlingTypeActivity, a tap
 * toggles one tag without touching the others, so several tags can be checked.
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

public class LoadingTabooActivity extends BaseActivity<TagPresenter> implements ITagView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.ed)
    EditText ed;
    private TagAdapter mAdapter;
    /**
     * Empty until tagList replaces it. The watcher and click listener read this field on each
     * call, so after loading they work on the delivered list.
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
            // Only non-empty text runs cleanSelect, so the box being emptied by a tag tap leaves
            // the checks as they are.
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
        ToastUtils.showShort(message);
        mStateView.showRetry();
    }

    @Override
    public int getType() {
        // Matches the code that onViewClicked sends with the TagEvent.
        return 7;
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
        return R.layout.activity_loading_taboo;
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
                // Flips only the tapped tag. Emptying the text box then fires the watcher with
                // empty text, which keeps every check.
                beans.get(position).setCheck(!beans.get(position).isCheck());
                ed.setText("");
                mAdapter.notifyDataSetChanged();
            }
        });
        // Requested after the adapter and listeners are in place, so tagList always finds an
        // adapter to fill.
        presenter.tagList();
    }

    @Override
    protected void initToolbar() {

        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("装运禁忌");

    }

    @OnClick(R.id.btn)
    public void onViewClicked() {
        // Confirm is refused only when presenter.check rejects the list and the trimmed text is
        // empty. Otherwise it sends the trimmed text if present, else
        // presenter.getSelectStr(beans), with code 7.
        if (!presenter.check(beans) && TextUtils.isEmpty(ed.getText().toString().trim())) {
            ToastUtils.showShort("请选择或输入装运禁忌!");
        } else {
            EventBus.getDefault().post(new EventClass.TagEvent(!TextUtils.isEmpty(ed.getText().toString().trim()) ?
                    ed.getText().toString().trim() : presenter.getSelectStr(beans), 7));
            finish();
        }
    }
}

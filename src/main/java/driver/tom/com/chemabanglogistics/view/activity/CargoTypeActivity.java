/*
 * Lets the user pick one cargo type from a tag grid or type one, then posts the choice as a
 * TagEvent tagged 3 and closes. init builds a four-column grid over beans and asks TagPresenter
 * for a single list, which arrives through tagList; twoTagList does nothing. The grid keeps at
 * most one item checked. The chips and the text field exclude each other in both directions.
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

public class CargoTypeActivity extends BaseActivity<TagPresenter> implements ITagView{


    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.ed)
    EditText ed;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private List<TagBean> beans = new ArrayList<>();
    private TagAdapter mAdapter;


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        mStateView.showContent();
    }

    @Override
    public void onFailMsg(String msg) {
        // Unlike CarLengthActivity, the message itself is not shown; only the retry state appears.
        mStateView.showRetry();
    }

    @Override
    public int getType() {
        // Reports 3, the same value later posted in the TagEvent; the second code is 0 for a list
        // this screen never requests.
        return 3;
    }

    @Override
    public int getTwoType() {
        return 0;
    }

    @Override
    public void tagList(List<TagBean> tagBeans) {
        // Swapping the field keeps the click handler indexing the list the adapter displays.
        this.beans = tagBeans;
        mAdapter.setNewData(tagBeans);

    }

    @Override
    public void twoTagList(List<TagBean> tagBeans) {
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
        return R.layout.activity_caogo_type;
    }

    @Override
    protected void init() {

        // The adapter must exist before presenter.tagList at the end of init, whose callback calls
        // setNewData on it.
        mAdapter = new TagAdapter(beans);
        recycler.setLayoutManager(new GridLayoutManager(this,4));
        recycler.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(14),4));
        recycler.setAdapter(mAdapter);

        ed.addTextChangedListener(textWatcher);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Tapping the checked chip unchecks it; any other tap clears all chips and checks
                // only the tapped one.
                if (beans.get(position).isCheck()){
                    beans.get(position).setCheck(false);
                }else {
                    presenter.cleanSelect(beans);
                    beans.get(position).setCheck(true);
                    // The resulting afterTextChanged sees empty text and skips clearing, so the
                    // new check stays.
                    ed.setText("");
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        presenter.tagList();

    }


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Any non-empty text, even spaces, clears the chips; clearing to empty leaves them.
            if (editable.toString().length()>0){
                presenter.cleanSelect(beans);
                mAdapter.notifyDataSetChanged();
            }
        }
    };
    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this,toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("货物类型");
    }

    @OnClick(R.id.button_com)
    public void onViewClicked() {

        // Passes when a chip is checked or the trimmed text is non-blank, e.g. spaces typed with
        // no chip left checked show the toast.
        if (!presenter.check(beans)){
            if (TextUtils.isEmpty(ed.getText().toString().trim())){
                ToastUtils.showShort("请选择或输入货物类型!");
                return;
            }

        }

        // Trimmed text takes priority over the checked chip's string.
        EventBus.getDefault().post(new EventClass.TagEvent(
                !TextUtils.isEmpty(ed.getText().toString().trim())?ed.getText().toString().trim(): presenter.getSelectStr(beans), 3));
        finish();
    }
}

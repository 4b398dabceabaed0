/*
 * Lets the user pick exactly one vehicle type and either pick one vehicle length or type a length,
 * then posts both on EventBus and closes. init builds two four-column tag grids over lengthBeans
 * and typeBeans and then asks TagPresenter for both lists. The results arrive through tagList and
 * twoTagList, which swap in the new lists. Each grid keeps at most one item checked. The length
 * grid and the text field exclude each other: checking a length clears the text, and typing clears
 * the length choice.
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
import driver.tom.com.chemabanglogistics.weight.Lengthfilter;
import driver.tom.com.chemabanglogistics.weight.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CarLengthActivity extends BaseActivity<TagPresenter>  implements ITagView {


    @BindView(R.id.ed)
    EditText ed;
    @BindView(R.id.car_length_recycler)
    RecyclerView carLengthRecycler;
    @BindView(R.id.car_type_recycler)
    RecyclerView carTypeRecycler;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Replaced wholesale by tagList; the click listeners and the submit check read this field, so
     * they index the same list the adapter shows.
     */
    private List<TagBean> lengthBeans = new ArrayList<>();
    private List<TagBean> typeBeans = new ArrayList<>();
    private TagAdapter lengthAdapter;
    private TagAdapter typeAdapter;

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        mStateView.showContent();
    }

    @Override
    public void onFailMsg(String msg) {
        // A failure both toasts the message and switches the state view to its retry screen.
        ToastUtils.showShort(msg);
        mStateView.showRetry();
    }

    /**
     * Codes this screen reports through ITagView for its two lists; CargoTypeActivity reports 3
     * and 0 for the same pair.
     */
    @Override
    public int getType() {
        return 4;
    }

    @Override
    public int getTwoType() {
        return 5;
    }

    @Override
    public void tagList(List<TagBean> tagBeans) {
        // Keeping the field in step with the adapter matters, because the click handler calls
        // setCheck on lengthBeans by adapter position.
        this.lengthBeans = tagBeans;
        lengthAdapter.setNewData(tagBeans);

    }

    @Override
    public void twoTagList(List<TagBean> tagBeans) {
        this.typeBeans = tagBeans;
        typeAdapter.setNewData(tagBeans);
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
        return R.layout.activity_car_length;
    }
    @OnClick(R.id.button_com)
    public void onViewClicked() {

        // Type is required, while length is satisfied by either non-blank text or a checked length
        // chip.
        if (!presenter.check(typeBeans)){
            ToastUtils.showShort("请选择车型!");
        }else if (TextUtils.isEmpty(ed.getText().toString().trim())
                && !presenter.check(lengthBeans)){
            ToastUtils.showShort("请选择或输入车长!");
        }else {
            // Trimmed text wins over a chip, e.g. typing " 9.6 " posts "9.6" as the length
            // alongside the checked type's string.
            EventBus.getDefault().post(new EventClass.CarLengthTypeEvent(
                    !TextUtils.isEmpty(ed.getText().toString().trim())?ed.getText().toString().trim():
                            presenter.getSelectStr(lengthBeans),
                    presenter.getSelectStr(typeBeans)
            ));
            finish();
        }

    }

    @Override
    protected void init() {
        // Input is limited by a Lengthfilter built with argument 1; its rules live in that class.
        ed.setFilters(new Lengthfilter[]{new Lengthfilter(1)});

        ed.addTextChangedListener(textWatcher);
        // The adapters are created before the presenter requests at the end, because the tagList
        // and twoTagList callbacks call setNewData on them.
        lengthAdapter = new TagAdapter(lengthBeans);
        carLengthRecycler.setLayoutManager(new GridLayoutManager(this,4));
        carLengthRecycler.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(15),4));
        carLengthRecycler.setAdapter(lengthAdapter);
        carLengthRecycler.setNestedScrollingEnabled(false);
        lengthAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the checked chip unchecks it. Tapping another clears the whole group
                // first, so at most one stays checked.
                if (lengthBeans.get(position).isCheck()){
                    lengthBeans.get(position).setCheck(false);
                }else {
                    presenter.cleanSelect(lengthBeans);
                    lengthBeans.get(position).setCheck(true);
                    // Clearing the text fires afterTextChanged with empty text, which its length
                    // check skips, so the chip just checked survives.
                    ed.setText("");
                }
                lengthAdapter.notifyDataSetChanged();
            }
        });
        typeAdapter = new TagAdapter(typeBeans);
        carTypeRecycler.setLayoutManager(new GridLayoutManager(this,4));
        carTypeRecycler.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(15),4));
        carTypeRecycler.setAdapter(typeAdapter);
        carTypeRecycler.setNestedScrollingEnabled(false);
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same single-choice toggle as the length grid, but the text field is untouched
                // because it only stands in for a length.
                if (typeBeans.get(position).isCheck()){
                    typeBeans.get(position).setCheck(false);
                }else {
                    presenter.cleanSelect(typeBeans);
                    typeBeans.get(position).setCheck(true);
                }
                typeAdapter.notifyDataSetChanged();
            }
        });
        presenter.twoTagList();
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
            // Only non-empty text clears the length chips; the empty result of the chip handler's
            // setText("") leaves them as they are.
            if (editable.toString().length()>0){
                presenter.cleanSelect(lengthBeans);
                lengthAdapter.notifyDataSetChanged();
            }
        }
    };
    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this,toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("车长车型");
    }


}

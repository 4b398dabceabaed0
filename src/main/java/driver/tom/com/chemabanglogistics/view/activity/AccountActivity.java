/*
 * Collects a bank account holder name, opening bank and card number, and when the toolbar's save
 * action is tapped, posts them on the default EventBus as an AccountEvent and closes the screen.
 * It uses no presenter, so all of its logic runs in the save callback.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.event.EventClass;
import driver.tom.com.chemabanglogistics.presenter.BasePresenter;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;

import org.greenrobot.eventbus.EventBus;

public class AccountActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.name_ed)
    EditText nameEd;
    @BindView(R.id.open_bank_ed)
    EditText openBankEd;
    @BindView(R.id.card_num_ed)
    EditText cardNumEd;

    @Override
    protected BasePresenter initPresenter() {
        // No presenter backs this screen; the entered values leave only through the EventBus post
        // in the save callback.
        return null;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_account;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("银行账户");
        helper.showToolBarRightText("保存", new CustomToolbarHelper.RightClick() {
            @Override
            public void rightClick() {
                 // Each field is trimmed before the emptiness check, so input made only of spaces
                 // counts as empty, and the same trimmed values are the ones posted.
                 if(!TextUtils.isEmpty(nameEd.getText().toString().trim())&&!TextUtils.isEmpty(openBankEd.getText().toString().trim())&&
                 !TextUtils.isEmpty(cardNumEd.getText().toString().trim())){
                     EventBus.getDefault().post(new EventClass.AccountEvent(nameEd.getText().toString().trim(),
                             openBankEd.getText().toString().trim(), cardNumEd.getText().toString().trim()));
                     // The screen closes only on the success branch; if any field is empty it
                     // stays open with the input kept and a long toast is shown.
                     finish();
                 }else{
                     ToastUtils.showLong("请输入内容!");
                 }
            }
        });
    }
}

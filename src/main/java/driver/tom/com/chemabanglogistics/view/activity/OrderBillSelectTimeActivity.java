/*
 * Lets the user pick a start date and an end date with one shared day-only picker, and hands both
 * back through EventBus. Tapping a row sets isStart, highlights that row and opens the picker. The
 * picker callback then writes into whichever field isStart names. The toolbar's right-hand action
 * posts both stored values in an OrderBillSelectTimeEvent and closes the screen, but only once
 * both are set.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.event.EventClass;
import driver.tom.com.chemabanglogistics.presenter.BasePresenter;
import driver.tom.com.chemabanglogistics.util.DateUtil;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class OrderBillSelectTimeActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.start_time_tv)
    TextView startTimeTv;
    @BindView(R.id.start_line)
    View startLine;
    @BindView(R.id.end_time_tv)
    TextView endTimeTv;
    @BindView(R.id.end_line)
    View endLine;

    /**
     * Created once in init and reused for both rows; its listener reads isStart at selection time,
     * so the row tapped last decides which field changes.
     */
    private TimePickerView pickView;
    /**
     * Always assigned in onViewClicked before the picker is shown, so the default false is never
     * what a selection sees.
     */
    private boolean isStart;
    /**
     * Set only by the picker callback; it stays null until a start date is picked, and the toolbar
     * check treats that as missing.
     */
    private String startTime;
    private String endTime;

    @Override
    protected BasePresenter initPresenter() {
        // No presenter: this screen makes no requests and only returns its result by event.
        return null;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_order_bill_select_time;
    }

    @Override
    protected void init() {
        // The setType flags turn on the year, month and day columns and turn off hour, minute and
        // second, so no time of day is ever chosen.
        pickView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (isStart) {
                    // The picked date is formatted as yyyy-MM-dd, and that string is passed back
                    // through DateUtil.getStringToDate with the same pattern. That result is what
                    // gets stored and later posted, while the label shows the plain formatted
                    // text.
                    startTime = DateUtil.getStringToDate(TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd")), "yyyy-MM-dd");
                    startTimeTv.setText(TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd")));
                } else {
                    endTime = DateUtil.getStringToDate(TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd")), "yyyy-MM-dd");
                    endTimeTv.setText(TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd")));
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).build();
    }

    @OnClick({R.id.end_time_ll, R.id.start_time_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.end_time_ll:
                isStart = false;
                // Swaps the highlight: the tapped row and its underline take simple_btn_color,
                // while the other row goes back to simple_black.
                startTimeTv.setTextColor(getResources().getColor(R.color.simple_black));
                startLine.setBackgroundColor(getResources().getColor(R.color.simple_black));
                endTimeTv.setTextColor(getResources().getColor(R.color.simple_btn_color));
                endLine.setBackgroundColor(getResources().getColor(R.color.simple_btn_color));
                pickView.show();
                break;
            case R.id.start_time_ll:
                isStart = true;
                startTimeTv.setTextColor(getResources().getColor(R.color.simple_btn_color));
                startLine.setBackgroundColor(getResources().getColor(R.color.simple_btn_color));
                endTimeTv.setTextColor(getResources().getColor(R.color.simple_black));
                endLine.setBackgroundColor(getResources().getColor(R.color.simple_black));
                pickView.show();
                break;
        }
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarTitle("选择时间");
        helper.showToolBarLeftBack();
        helper.showToolBarRightText("完成", new CustomToolbarHelper.RightClick() {
            @Override
            public void rightClick() {
                // Start is checked first, so with both dates empty only the start-date toast
                // appears.
                if (TextUtils.isEmpty(startTime)) {
                    ToastUtils.showShort("请选择开始时间!");
                } else if (TextUtils.isEmpty(endTime)) {
                    ToastUtils.showShort("请选择结束时间!");
                } else {
                    EventBus.getDefault().post(new EventClass.OrderBillSelectTimeEvent(startTime, endTime));
                    finish();
                }
            }
        });
    }
}

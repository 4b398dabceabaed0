/*
 * Lets the user pick a day and a two-hour slot on two wheels, then posts the choice as a
 * SelectTimeEvent and closes. init fills leftList with seven "MM-dd" days and rightList with
 * twelve slots, and makes each wheel copy its selection into the matching TextView. The toolbar's
 * done action reads only those TextViews to build the event. The "flag" extra decides where the
 * days start: with true the list starts today, otherwise it starts at the "start_time" extra.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.blankj.utilcode.util.TimeUtils;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.event.EventClass;
import driver.tom.com.chemabanglogistics.presenter.BasePresenter;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectTimeActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mouth_wv)
    WheelView mouthWv;
    @BindView(R.id.hour_wv)
    WheelView hourWv;
    @BindView(R.id.mouth_tv)
    TextView mouthTv;
    @BindView(R.id.hour_tv)
    TextView hourTv;
    /**
     * Read from the "flag" extra and passed on unchanged as the event's last argument; false when
     * the extra is absent.
     */
    private boolean flag = false;
    /**
     * Seven day labels whose indices match mouthWv positions, so a wheel index can be used
     * directly as a list index.
     */
    private List<String> leftList = new ArrayList<>();
    /**
     * Twelve "HH:mm至HH:mm" labels; the done action splits the chosen one on "至" to get start and
     * end times.
     */
    private List<String> rightList = new ArrayList<>();

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_select_time;
    }

    @Override
    protected void init() {
        if (getIntent() != null) {
            // The current value of flag is passed as the default, so a missing extra keeps false.
            flag = getIntent().getBooleanExtra("flag", flag);
        }

        if (flag) {
            Date d = new Date();
            SimpleDateFormat df = new SimpleDateFormat("MM-dd");//设置日期格式
            for (int i = 0; i < 7; i++) {
                // Adds i whole days in milliseconds. The largest offset, 6 × 86,400,000 =
                // 518,400,000, still fits in an int. Starting on 12-30 gives 12-30, 12-31, 01-01 …
                // 01-04.
                leftList.add(df.format(new Date(d.getTime() + i * 24 * 60 * 60 * 1000)));
            }
        } else {
            // Parsed with the same "MM-dd" format, so start_time must be in that form; a parsed
            // value has no year of its own. For example, "05-30" yields 05-30, 05-31, 06-01 …
            // 06-05.
            String time = getIntent().getStringExtra("start_time");
            SimpleDateFormat df = new SimpleDateFormat("MM-dd");//设置日期格式
            for (int i = 0; i < 7; i++) {
                leftList.add(df.format(new Date(TimeUtils.string2Millis(time, df) + i * 24 * 60 * 60 * 1000)));
            }
        }


        rightList.add("00:00至02:00");
        rightList.add("02:00至04:00");
        rightList.add("04:00至06:00");
        rightList.add("06:00至08:00");
        rightList.add("08:00至10:00");
        rightList.add("10:00至12:00");
        rightList.add("12:00至14:00");
        rightList.add("14:00至16:00");
        rightList.add("16:00至18:00");
        rightList.add("18:00至20:00");
        rightList.add("20:00至22:00");
        rightList.add("22:00至00:00");

        // The labels start on the first entries, matching setCurrentItem(0) below, so pressing
        // done without scrolling still sends a full choice.
        mouthTv.setText(leftList.get(0));
        hourTv.setText(rightList.get(0));

        // Not cyclic, so scrolling stops at the first and last entry instead of wrapping from the
        // seventh day back to the first.
        mouthWv.setCyclic(false);
        mouthWv.setAdapter(new ArrayWheelAdapter(leftList));
        mouthWv.setTextSize(18f);
        mouthWv.setTextColorOut(getResources().getColor(R.color.dark));
        mouthWv.setTextColorCenter(getResources().getColor(R.color.simple_black));
        mouthWv.setCurrentItem(0);
        mouthWv.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Null checks guard against a callback arriving after unbind has cleared the bound
                // views.
                if (mouthTv != null) {
                    mouthTv.setText(leftList.get(index));
                }
            }
        });

        hourWv.setCyclic(false);
        hourWv.setAdapter(new ArrayWheelAdapter(rightList));
        hourWv.setTextSize(18f);
        hourWv.setTextColorOut(getResources().getColor(R.color.dark));
        hourWv.setTextColorCenter(getResources().getColor(R.color.simple_black));
        hourWv.setCurrentItem(0);
        hourWv.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (hourTv != null) {
                    hourTv.setText(rightList.get(index));
                }
            }
        });
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarTitle("选择时间");
        helper.showToolBarLeftBack();
        helper.showToolBarRightText("完成", new CustomToolbarHelper.RightClick() {
            @Override
            public void rightClick() {
                // Sends start "MM-dd HH:mm", end, day and flag, e.g. "05-01 08:00" and "05-01
                // 10:00". The last slot ends at 00:00 of the next day, e.g. "05-01 22:00" and
                // "05-02 00:00"; this year's calendar tells whether February has a 29th.
                String endDay = mouthTv.getText().toString();
                if (hourTv.getText().toString().endsWith("至00:00")) {
                    Calendar next = Calendar.getInstance();
                    // The current year is prefixed so the "MM-dd" label can be parsed as a full
                    // date. Calendar.add then carries over month and year ends, so "12-31" becomes
                    // "01-01".
                    next.setTime(TimeUtils.string2Date(next.get(Calendar.YEAR) + "-" + endDay, new SimpleDateFormat("yyyy-MM-dd")));
                    next.add(Calendar.DAY_OF_MONTH, 1);
                    endDay = TimeUtils.date2String(next.getTime(), new SimpleDateFormat("MM-dd"));
                }
                // Index 0 of the split is the slot's start and index 1 its end. Only the end date
                // can move to the next day; the third argument is always the chosen day as shown.
                EventBus.getDefault().post(new EventClass.SelectTimeEvent(mouthTv.getText().toString() + " " + hourTv.getText().toString().split("至")[0],
                        endDay + " " + hourTv.getText().toString().split("至")[1],
                        mouthTv.getText().toString(), flag));
                finish();
            }
        });
    }
}

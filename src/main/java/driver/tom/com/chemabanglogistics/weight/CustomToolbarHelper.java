/*
 * Drives a Toolbar whose layout carries a fixed set of child views: back icon, search field,
 * title, left and right texts, right image, title arrow, red dot and notice count. The constructor
 * looks each of them up once. Show methods set a view to VISIBLE and then give it text, a colour,
 * an icon or a click listener, and hide methods set it to GONE. Overloads that take a colour
 * resource id turn it into a ColorStateList and pass it to the ColorStateList overload, and
 * text-only overloads default to white. Taps on the right-hand texts go through a shared touch
 * listener that dims the view and then calls the RightClick most recently stored by
 * showToolBarRightText.
 */
package driver.tom.com.chemabanglogistics.weight;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import driver.tom.com.chemabanglogistics.R;

public class CustomToolbarHelper {

    private Toolbar mToolbar;
    private ImageView ivBack;
    private EditText etSearch;
    private TextView tvTitle;
    private TextView tvRight;
    private TextView tvRightAdd;
    private TextView ivLeft;
    private ImageView ivRight;
    private ImageView ivTitleArrowDown;
    private ImageView ivRedPot;
    private LinearLayout llTitle;
    private Context mContext;
    private TextView noticeTv;

    public CustomToolbarHelper(Context context, Toolbar toolbar) {
        this.mToolbar = toolbar;
        this.mContext = context;
        // Runs at construction, so the toolbar must already hold its child views.
        initToolbarUI();
    }

    public void initToolbarUI() {
        ivBack = (ImageView) mToolbar.findViewById(R.id.iv_toolbar_back);
        etSearch = (EditText) mToolbar.findViewById(R.id.et_toolbar_search);
        tvTitle = (TextView) mToolbar.findViewById(R.id.tv_toolbar_title);
        tvRight = (TextView) mToolbar.findViewById(R.id.tv_toolbar_right);
        ivLeft = (TextView) mToolbar.findViewById(R.id.iv_toolbar_left_text);
        tvRightAdd = (TextView) mToolbar.findViewById(R.id.tv_toolbar_right_add);
        ivRight = (ImageView) mToolbar.findViewById(R.id.iv_toolbar_right_img);
        ivRedPot = (ImageView) mToolbar.findViewById(R.id.iv_toolbar_red_pot);
        ivTitleArrowDown = (ImageView) mToolbar.findViewById(R.id.iv_title_arrow_down);
        llTitle = (LinearLayout) mToolbar.findViewById(R.id.ll_title);
        noticeTv = (TextView) mToolbar.findViewById(R.id.notice_num_tv);
        // Both right-hand texts must exist in the toolbar layout, since findViewById gives null
        // for a missing id and these calls would then throw.
        tvRight.setOnTouchListener(right_touchListener);
        // The add text shares both the listener and the single rightClick callback, so a tap on
        // either runs the same action.
        tvRightAdd.setOnTouchListener(right_touchListener);

    }

    /**
     * 修改背景色
     *
     * @param color color
     */
    public void setBackGroundColor(int color) {
        // Takes a colour value, not a resource id.
        if (mToolbar != null) {
            mToolbar.setBackgroundColor(color);
        }
    }

    /**
     * 隐藏整个Toolbar
     */
    public void hideToolBar() {
        if (mToolbar != null) {
            mToolbar.setVisibility(View.GONE);
        }
    }

    public void showNoticeTv(boolean isShow) {
        noticeTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 得到toolbar
     */
    public Toolbar getToolBar() {
        return mToolbar;
    }

    /**
     * toolbar左边点击退出activity
     */
    public void showToolBarLeftBack() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an AppCompatActivity context is finished; with any other context the back
                // tap does nothing.
                if (mContext instanceof AppCompatActivity) {
                    AppCompatActivity activity = (AppCompatActivity) mContext;
                    activity.finish();
                }
            }
        };
        showToolBarLeftBack(onClickListener);
    }

    /**
     * toolbar左边返回键, 注册点击事件
     *
     * @param onClickListener OnClickListener
     */
    public void showToolBarLeftBack(View.OnClickListener onClickListener) {
        if (ivBack.getVisibility() == View.GONE) {
            ivBack.setVisibility(View.VISIBLE);
        }
        ivBack.setOnClickListener(onClickListener);
    }

    /**
     * toolbar左边返回键, 注册点击事件, 更改图标
     *
     * @param onClickListener OnClickListener
     */
    public void showToolBarLeftBack(View.OnClickListener onClickListener, int rid) {
        if (ivBack.getVisibility() == View.GONE) {
            ivBack.setVisibility(View.VISIBLE);
        }
        ivBack.setImageResource(rid);
        ivBack.setOnClickListener(onClickListener);
    }

    /**
     * 隐藏toolbar左边返回键
     */
    public void hideToolBarLeftBack() {
        if (ivBack.getVisibility() == View.VISIBLE) {
            ivBack.setVisibility(View.GONE);
        }
    }

    public void showTitleArrowDown(View.OnClickListener onclickListener) {
        if (ivTitleArrowDown.getVisibility() == View.GONE) {
            ivTitleArrowDown.setVisibility(View.VISIBLE);
        }
        if (tvTitle.getVisibility() == View.GONE) {
            tvTitle.setVisibility(View.VISIBLE);
        }
        // The listener goes on the title container, so the text and the arrow act as one tap
        // target.
        llTitle.setOnClickListener(onclickListener);
    }

    /**
     * 标题文字
     *
     * @param title 标题
     */
    public void showToolBarTitle(String title) {
        // White is the default title colour; the ColorStateList overload also makes the title
        // visible.
        ColorStateList csl = mContext.getResources().getColorStateList(R.color.white);
        showToolBarTitle(title, csl);
    }

    /**
     * 标题文字+颜色
     * <p>
     * color: color resource id
     *
     * @param title title
     */
    public void showToolBarTitle(String title, int color) {
        if (tvTitle.getVisibility() == View.GONE) {
            tvTitle.setVisibility(View.VISIBLE);
        }
        Resources resource = mContext.getResources();
        // color is a resource id here and is resolved through the context's resources.
        ColorStateList csl = resource.getColorStateList(color);
        showToolBarTitle(title, csl);
    }

    /**
     * 标题文字+color资源color
     *
     * @param title title
     */
    public void showToolBarTitle(String title, ColorStateList color) {
        if (tvTitle.getVisibility() == View.GONE) {
            tvTitle.setVisibility(View.VISIBLE);
        }
        tvTitle.setText(title);
        tvTitle.setTextColor(color);
    }

    /**
     * toolbar左边显示文字
     *
     * @param text 左边文字
     */
    public void showToolBarLeftText(String text) {
        if (ivLeft.getVisibility() == View.GONE) {
            ivLeft.setVisibility(View.VISIBLE);
        }
        ivLeft.setText(text);
    }

    /**
     * toolbar左边显示文字+注册点击事件
     *
     * @param text            左边文字
     * @param onClickListener 点击事件
     */
    public void showToolBarLeftText(String text, View.OnClickListener onClickListener) {
        if (ivLeft.getVisibility() == View.GONE) {
            ivLeft.setVisibility(View.VISIBLE);
        }
        ivLeft.setText(text);
        ivLeft.setOnClickListener(onClickListener);
    }

    /**
     * 获取titleTextView, 以便进行一些自定义
     *
     * @return titleTextView
     */
    public TextView getToolBarTitle() {
        return tvTitle;
    }

    /**
     * 隐藏标题
     */
    public void hideToolBarTitle() {
        if (tvTitle.getVisibility() == View.VISIBLE) {
            tvTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 显示搜索框
     */
    public void showSearchEdit() {
        if (etSearch.getVisibility() == View.GONE) {
            etSearch.setVisibility(View.VISIBLE);
            // Focus is cleared only when the field turns visible, so showing it does not leave it
            // holding focus.
            etSearch.clearFocus();
        }
    }

    /**
     * 隐藏搜索框
     */
    public void hideSearchEdit() {
        if (etSearch.getVisibility() == View.VISIBLE) {
            etSearch.setVisibility(View.GONE);
        }
    }

    /**
     * 获取搜索框内容
     */
    public String getSearchEditToString() {
        // Surrounding whitespace is removed, so a field holding only spaces reads as empty.
        return etSearch.getText().toString().trim();
    }

    /**
     * toolbar右边显示文字(白色)
     *
     * @param rightText rightText
     */
    public void showToolBarRightText(String rightText) {
        ColorStateList csl = mContext.getResources().getColorStateList(R.color.white);
        showToolBarRightText(rightText, csl);
    }

    /**
     * toolbar右边显示颜色(文字+colorId)
     * <p>
     * color: color resource id
     *
     * @param rightText rightText
     */
    public void showToolBarRightText(String rightText, int color) {
        if (tvRight.getVisibility() == View.GONE) {
            tvRight.setVisibility(View.VISIBLE);
        }
        Resources resource = mContext.getResources();
        ColorStateList csl = resource.getColorStateList(color);
        showToolBarRightText(rightText, csl);
    }

    /**
     * toolbar右边显示颜色(文字+color资源color)
     *
     * @param rightText rightText
     */
    public void showToolBarRightText(String rightText, ColorStateList csl) {
        // Passing null clears any earlier RightClick, so later taps only play the dim effect.
        showToolBarRightText(rightText, csl, null);
    }

    public void showToolBarRightText(String rightText, RightClick rightClick) {
        ColorStateList csl = mContext.getResources().getColorStateList(R.color.white);
        showToolBarRightText(rightText, csl, rightClick);
    }

    /**
     * toolbar右边显示颜色(文字+colorId)
     * <p>
     * color: color resource id
     *
     * @param rightText rightText
     */
    public void showToolBarRightText(String rightText, int color, RightClick rightClick) {
        if (tvRight.getVisibility() == View.GONE) {
            tvRight.setVisibility(View.VISIBLE);
        }
        Resources resource = mContext.getResources();
        ColorStateList csl = resource.getColorStateList(color);
        showToolBarRightText(rightText, csl, rightClick);
    }

    /**
     * Package-private and shared by both right-hand texts; each showToolBarRightText call replaces
     * it.
     */
    RightClick rightClick;

    /**
     * toolbar右边显示颜色(文字+color资源color)
     *
     * @param rightText rightText
     */
    public void showToolBarRightText(String rightText, ColorStateList csl, RightClick rightClick) {
        if (tvRight.getVisibility() == View.GONE) {
            tvRight.setVisibility(View.VISIBLE);
        }
        this.rightClick = rightClick;
        tvRight.setText(rightText);
        tvRight.setTextColor(csl);
    }

    /**
     * 隐藏toolbar右边文字
     */
    public void hideToolBarRightText() {
        if (tvRight.getVisibility() == View.VISIBLE) {
            tvRight.setVisibility(View.GONE);
        }
    }

    /**
     * toolbar右边显示图标
     *
     * @param onClickListener 点击事件
     * @param rid             rid
     */
    public void showToolBarRightImage(View.OnClickListener onClickListener, int rid) {
        // The right image uses a plain click listener, without the dimming touch effect.
        if (ivRight.getVisibility() == View.GONE) {
            ivRight.setVisibility(View.VISIBLE);
        }
        ivRight.setImageResource(rid);
        ivRight.setOnClickListener(onClickListener);
    }

    /**
     * Callback run by right_touchListener when a finger lifts off a right-hand text.
     */
    public interface RightClick {
        public void rightClick();
    }

    /**
     * Returns true only for ACTION_DOWN, which claims the gesture so the view keeps getting its
     * later events. On ACTION_UP the alpha goes back to 1 and rightClick runs 100 ms later. A tap
     * therefore shows the text at 0.3 alpha until about 100 ms after release. ACTION_CANCEL and
     * other actions fall to the last branch without restoring alpha.
     */
    View.OnTouchListener right_touchListener = new View.OnTouchListener() {
        public boolean onTouch(final View v, MotionEvent event) {
            boolean flag = true;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.setAlpha(0.3f);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                v.setAlpha(0.3f);
                flag = false;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // The Handler binds to the looper of the thread delivering touches, so the delayed
                // restore and callback also run there.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setAlpha(1f);
                        if (rightClick != null) {
                            rightClick.rightClick();
                        }
                    }
                }, 100);
                flag = false;
            } else {
                flag = false;
            }
            return flag;
        }
    };


}

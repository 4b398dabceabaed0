/*
 * Shows a swipeable full-screen gallery of the images listed in the intent's "list" extra, opening
 * at the "position" extra, with a current/total counter. It has no presenter. The PhotoViewAdapter
 * calls back through OnPhotoViewBackListener to close the screen.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.adapter.PhotoViewAdapter;
import driver.tom.com.chemabanglogistics.interfaces.OnPhotoViewBackListener;
import driver.tom.com.chemabanglogistics.presenter.BasePresenter;
import driver.tom.com.chemabanglogistics.weight.HackyViewPager;

import java.util.ArrayList;

public class BigPhotoActivity extends BaseActivity implements OnPhotoViewBackListener {


    @BindView(R.id.vp)
    HackyViewPager vp;
    @BindView(R.id.min_num)
    TextView min_num;
    @BindView(R.id.max_num)
    TextView max_num;

    private PhotoViewAdapter adapter;
    private int position = 0;
    private ArrayList<String> list = new ArrayList<>();

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_big_photo;
    }

    @Override
    protected void init() {
        if (getIntent() != null) {
            // Defaults to the first page when no "position" extra is given.
            position = getIntent().getIntExtra("position", position);
            // Replaces the empty default list. The "list" extra must be present, since its size is
            // read below.
            list = getIntent().getStringArrayListExtra("list");
        }
        adapter = new PhotoViewAdapter(this, list);
        adapter.setPhotoViewBackListener(this);
        vp.setAdapter(adapter);
        vp.setCurrentItem(position);
        max_num.setText(String.valueOf(list.size()));
        // The counter is 1-based, so pager index 2 shows as 3 of the total.
        min_num.setText(String.valueOf(position + 1));
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the counter in step as the user swipes. The listener's position parameter
                // shadows the field, which is not updated.
                min_num.setText(String.valueOf(position + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void back() {
        // Called by the photo adapter when the user asks to leave the gallery.
        finish();
    }
}

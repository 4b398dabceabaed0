/*
 * Plays the video attached to one order. init reads the order id from the launching intent's "id"
 * extra, then asks the presenter for the video, and the presenter reads the id back through
 * order_id(). Progress and errors go to the inherited state view, not a wait dialog. On success, a
 * VideoViewHolderControl is built over the root layout and the player view, and it is set up with
 * the bean's video.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.bean.VideoBean;
import driver.tom.com.chemabanglogistics.interfaces.view.IVideoView;
import driver.tom.com.chemabanglogistics.presenter.VideoPresenter;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.weight.video.VideoViewHolderControl;
import driver.tom.com.chemabanglogistics.weight.video.WylVideoView;

public class VideoActivity extends BaseActivity<VideoPresenter> implements IVideoView {
    @BindView(R.id.videoView)
    WylVideoView videoView;
    @BindView(R.id.activity_video_rl)
    RelativeLayout activityVideoRl;
    private VideoViewHolderControl.VideoViewHolder mVideoHolder;
    private VideoViewHolderControl mVideoControl;
    /**
     * Stays -1 when the intent has no "id" extra, and order_id() then reports that value.
     */
    private int orderId = -1;

    @Override
    public void showLoading() {
        //do nothing
    }

    @Override
    public void hideLoading() {
        //do nothing
    }

    @Override
    public void onFailMsg(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public int order_id() {
        return orderId;
    }

    @Override
    public void showStateLoading() {
        mStateView.showLoading();
    }

    @Override
    public void showStateContent() {
        mStateView.showContent();
    }

    @Override
    public void showStateError() {
        mStateView.showRetry();
    }

    @Override
    public void onSucceed(VideoBean bean) {
        // Each success builds a new holder and control, binding the controls found in the root
        // layout to the player.
        mVideoHolder = new VideoViewHolderControl.VideoViewHolder(activityVideoRl);
        mVideoControl = new VideoViewHolderControl(mVideoHolder, videoView, bean.getVideo());
        mVideoControl.setup();
    }

    @Override
    protected VideoPresenter initPresenter() {
        presenter = new VideoPresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_video;
    }

    @Override
    protected void init() {
        Utils.setChenJinLan(this);
        if (getIntent() != null){
            orderId = getIntent().getIntExtra("id", orderId);
        }
        presenter.order_video();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        this.finish();
    }
}

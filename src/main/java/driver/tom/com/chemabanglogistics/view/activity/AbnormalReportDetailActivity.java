/*
 * Shows one abnormal report and pages through its comments. init reads the report id, sets up the
 * picture grid and the comment list, and asks the presenter for the detail only. detail() stores
 * the order id, fills the views and starts the first comment request. comment_list() merges each
 * page that arrives. The "more" button asks for the page after the last one received, and a sent
 * comment reloads page 0. Both adapters are built on the pics and comments lists and are always
 * handed those same objects back, so changing the lists changes what is shown.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.adapter.AbnormalCommentAdapter;
import driver.tom.com.chemabanglogistics.adapter.AbnormalPicAdapter;
import driver.tom.com.chemabanglogistics.bean.AbnormalCommmentBean;
import driver.tom.com.chemabanglogistics.bean.AbnormalReportDetailBean;
import driver.tom.com.chemabanglogistics.interfaces.view.IAbnormalReportDetailView;
import driver.tom.com.chemabanglogistics.presenter.AbnormalReportDetailPresenter;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;
import driver.tom.com.chemabanglogistics.weight.SimplePaddingDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 异常详情: one abnormal report (its id arrives in the "id" extra) with its pictures and the
 * comments on it, 10 a page, and a box to add a comment.
 */
public class AbnormalReportDetailActivity extends BaseActivity<AbnormalReportDetailPresenter> implements IAbnormalReportDetailView {

    /**
     * A page of comments holds this many; a shorter page is the last one.
     */
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.nick_name_tv)
    TextView nickNameTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.pic_recycler)
    RecyclerView picRecycler;
    @BindView(R.id.comment_recycler)
    RecyclerView commentRecycler;
    @BindView(R.id.comment_empty_tv)
    TextView commentEmptyTv;
    @BindView(R.id.more_tv)
    TextView moreTv;
    @BindView(R.id.comment_ed)
    EditText commentEd;

    private AbnormalPicAdapter picAdapter;
    private AbnormalCommentAdapter commentAdapter;
    /**
     * Cleared and refilled on each detail; the picture grid and the big-photo screen both read it.
     */
    private ArrayList<String> pics = new ArrayList<>();
    private List<AbnormalCommmentBean> comments = new ArrayList<>();
    /**
     * Stays -1 when the intent has no "id" extra.
     */
    private int reportId = -1;
    /**
     * The order the report belongs to; comments are kept under it. -1 until the detail arrives,
     * and the presenter sends no comment request before that.
     */
    private int transacationsId = -1;
    /**
     * The comment page asked for; 0 is the first and replaces the list, later pages are appended.
     */
    private int page = 0;
    /**
     * The last page that arrived, so a failed "more" request is asked again rather than skipped.
     */
    private int loadedPage = -1;

    @Override
    public void showLoading() {
        // The Utils dialog is shared by all screens, so showing it here first dismisses any
        // loading dialog that is still open.
        Utils.showWaitDialog(this, "");
    }

    @Override
    public void hideLoading() {
        Utils.dismissDialog();
    }

    @Override
    public void onFailMsg(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void showStateError() {
        mStateView.showRetry();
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
    public int report_id() {
        return reportId;
    }

    @Override
    public int transacations_id() {
        return transacationsId;
    }

    @Override
    public int page() {
        return page;
    }

    @Override
    public String comment_content() {
        // Because the text is trimmed, input made only of spaces reads as "".
        return commentEd.getText().toString().trim();
    }

    @Override
    public void detail(AbnormalReportDetailBean detail) {
        // A null detail leaves transacationsId at -1 and never reaches the comment request at the
        // end of this method.
        if (detail == null) {
            return;
        }
        transacationsId = detail.getTransacations_id();
        typeTv.setText(detail.getType_name());
        nickNameTv.setText(detail.getNickname());
        contentTv.setText(detail.getContent());
        // add_time is in seconds; 0 means no time was recorded.
        timeTv.setText(detail.getAdd_time() > 0
                ? new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(detail.getAdd_time() * 1000L))
                : "");
        // Clearing first means a second detail replaces the pictures rather than adding to them.
        pics.clear();
        if (detail.getPics() != null) {
            for (String pic : detail.getPics()) {
                // Null or empty picture strings are skipped, so the grid shows no blank cells.
                if (!TextUtils.isEmpty(pic)) {
                    pics.add(pic);
                }
            }
        }
        picAdapter.setNewData(pics);
        // With no usable pictures the grid takes no space at all.
        picRecycler.setVisibility(pics.isEmpty() ? View.GONE : View.VISIBLE);
        // The comments are asked for only now, since they are kept under the order's id.
        page = 0;
        presenter.abnormal_comment_list(false);
    }

    @Override
    public void comment_list(List<AbnormalCommmentBean> list) {
        // Recorded only when a page arrives. For example, page 0 arrives and "more" asks for page
        // 1. If page 1 fails, loadedPage stays 0, so the next tap asks for page 1 again instead of
        // page 2.
        loadedPage = page;
        // Page 0 replaces the list; this covers the first load and the reload after sending a
        // comment.
        if (page == 0) {
            comments.clear();
        }
        // A null page counts as an empty one, and the comments already shown stay.
        if (list != null) {
            comments.addAll(list);
        }
        commentAdapter.setNewData(comments);
        // The empty text depends on all comments loaded so far, not on the last page alone.
        commentEmptyTv.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
        // A full page may have a next one.
        moreTv.setVisibility(list != null && list.size() >= PAGE_SIZE ? View.VISIBLE : View.GONE);
    }

    @Override
    public void commentAddOnSucceed() {
        ToastUtils.showShort("评论成功");
        // Clearing the box keeps the same text from being sent twice by a second tap.
        commentEd.setText("");
        hideKeyboard();
        // Back to the first page, where the new comment shows.
        page = 0;
        presenter.abnormal_comment_list(false);
    }

    @Override
    protected AbnormalReportDetailPresenter initPresenter() {
        presenter = new AbnormalReportDetailPresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_abnormal_report_detail;
    }

    @Override
    protected void init() {
        if (getIntent() != null) {
            // Keeps -1 when the extra is missing.
            reportId = getIntent().getIntExtra("id", reportId);
        }
        picAdapter = new AbnormalPicAdapter(pics, this);
        // The pictures are laid out three to a row.
        picRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        picRecycler.setNestedScrollingEnabled(false);
        picRecycler.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(AbnormalReportDetailActivity.this, BigPhotoActivity.class);
                // A copy of the current pictures goes to the big-photo screen, and "position"
                // tells it which one was tapped.
                intent.putStringArrayListExtra("list", new ArrayList<>(pics));
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });

        commentAdapter = new AbnormalCommentAdapter(comments, this);
        commentRecycler.setLayoutManager(new LinearLayoutManager(this));
        commentRecycler.addItemDecoration(new SimplePaddingDecoration(this));
        commentRecycler.setNestedScrollingEnabled(false);
        commentRecycler.setAdapter(commentAdapter);

        // Only the detail is asked for here. The comments need the order id it carries, so
        // detail() asks for them.
        presenter.abnormal_report_detail();
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("异常详情");
    }

    @OnClick({R.id.more_tv, R.id.send_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.more_tv:
                // Counting from loadedPage, not page, repeats a page whose request failed.
                page = loadedPage + 1;
                presenter.abnormal_comment_list(true);
                break;
            case R.id.send_tv:
                // The text is not checked here; comment_content() hands out the trimmed text when
                // it is asked for.
                presenter.abnormal_comment_add();
                break;
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The input service may be missing, and then nothing is hidden.
        if (imm != null) {
            imm.hideSoftInputFromWindow(commentEd.getWindowToken(), 0);
        }
    }
}

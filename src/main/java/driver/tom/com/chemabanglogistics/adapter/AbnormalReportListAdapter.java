/*
 * Fills item_abnormal_report_list rows with a report's name and a label chosen from its numeric
 * user type. BaseQuickAdapter calls convert for each bound row. Because row views are recycled,
 * each branch of the switch writes the label.
 */
package driver.tom.com.chemabanglogistics.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.bean.AbnormalReportListBean;

import java.util.List;

public class AbnormalReportListAdapter extends BaseQuickAdapter<AbnormalReportListBean, BaseViewHolder> {

    public AbnormalReportListAdapter(@Nullable List<AbnormalReportListBean> data) {
        super(R.layout.item_abnormal_report_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AbnormalReportListBean item) {
        helper.setText(R.id.name_tv, item.getName());

        // Fetched as a TextView so that the switch below can choose the text per case instead of
        // using one chained setText.
        TextView userTypeTv = helper.getView(R.id.user_type_tv);
        // User types 2 and 3 have a label. Any other value clears the label a reused row view
        // showed.
        switch (item.getUser_type()) {
            case 2:
                userTypeTv.setText("物流");
                break;
            case 3:
                userTypeTv.setText("司机");
                break;
            default:
                userTypeTv.setText("");
                break;
        }
    }
}

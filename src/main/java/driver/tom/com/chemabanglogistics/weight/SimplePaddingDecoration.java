package driver.tom.com.chemabanglogistics.weight;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap under every row of a list, so the RecyclerView's background shows as a divider.
 */
public class SimplePaddingDecoration extends RecyclerView.ItemDecoration {

    private int dividerHeight;

    /**
     * A thin divider of 1dp.
     */
    public SimplePaddingDecoration(Context context) {
        this.dividerHeight = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    /**
     * A divider of the given height in pixels.
     */
    public SimplePaddingDecoration(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = dividerHeight;
    }
}

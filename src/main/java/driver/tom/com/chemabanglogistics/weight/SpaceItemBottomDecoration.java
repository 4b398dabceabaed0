/*
 * Gives each RecyclerView item a bottom gap of a fixed pixel count, with no dp conversion and no
 * divider drawing.
 */
package driver.tom.com.chemabanglogistics.weight;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves space pixels under every item.
 */
public class SpaceItemBottomDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpaceItemBottomDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set; a space of 0 leaves items touching.
        outRect.bottom = space;
    }
}

/*
 * Adds left and bottom spacing around RecyclerView items.
 */
package app.ui.grid;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingDecoration extends RecyclerView.ItemDecoration {

    public int space;

    public SpacingDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.bottom = space;
        // Items at positions 0, 3, 6 and so on get no left spacing, which is the first column of a
        // three-column grid.
        if (parent.getChildLayoutPosition(view) % 3 == 0) {
            outRect.left = 0;
        }

    }
}

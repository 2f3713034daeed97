/*
 * Spaces the cells of a grid in which every item takes one column. Each row after the first gets
 * rowGap above it, and the edges of the grid get no spacing.
 */
package velsatec.oalga.pic.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid: colGap between columns, rowGap between rows.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int rowGap;
    private final int colGap;

    public GridSpaceItemDecoration(int spanCount, int rowGap, int colGap) {
        this.spanCount = spanCount;
        this.rowGap = rowGap;
        this.colGap = colGap;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Assumes single-column items in position order; for example, spanCount 3 puts position 4
        // in column 1.
        int column = position % spanCount;
        // With spanCount 3 and colGap 30, columns 0, 1 and 2 get left 0, 10, 20 and right 20, 10,
        // 0. Every cell gives up 20, and each gap between columns is 30. Integer division keeps
        // the sums: colGap 10 gives 0/7, 3/4 and 6/0.
        outRect.left = column * colGap / spanCount;
        outRect.right = colGap - (column + 1) * colGap / spanCount;
        if (position >= spanCount) {
            outRect.top = rowGap;
        }
    }
}

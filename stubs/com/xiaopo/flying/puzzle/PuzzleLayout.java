// Stand-in for the photo-collage library's layout type.
package com.xiaopo.flying.puzzle;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * A collage layout: its areas as rectangles in the unit square, made of equal lines (rows or
 * columns) each cut into equal cells, so the areas cover the square exactly once.
 */
public abstract class PuzzleLayout {
    /** Theme: index of this layout among those of its kind with the same count. */
    protected final int theme;
    private final List<RectF> areas = new ArrayList<>();

    /** cells[i] = number of cells in line i; lines are columns when columns is true, else rows. */
    protected PuzzleLayout(int theme, boolean columns, int... cells) {
        this.theme = theme;
        for (int i = 0; i < cells.length; i++) {
            float a = (float) i / cells.length;
            float b = (float) (i + 1) / cells.length;
            for (int k = 0; k < cells[i]; k++) {
                float c = (float) k / cells[i];
                float d = (float) (k + 1) / cells[i];
                areas.add(columns ? new RectF(a, c, b, d) : new RectF(c, a, d, b));
            }
        }
    }

    /** Number of areas, one a photo. */
    public int getAreaCount() {
        return areas.size();
    }

    /** Area i in the unit square. */
    public RectF area(int i) {
        return areas.get(i);
    }
}

// Stand-in for the photo-collage library's layout catalogue.
package com.xiaopo.flying.puzzle;

import com.xiaopo.flying.puzzle.layout.slant.NumberSlantLayout;
import com.xiaopo.flying.puzzle.layout.straight.NumberStraightLayout;
import com.xiaopo.flying.puzzle.slant.SlantPuzzleLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The collage layouts for 2 to 9 photos. */
public final class PuzzleUtils {
    /** One row a layout, by count: {type (0 slant, 1 straight), theme, cells of each line...}. */
    private static final int[][] LAYOUTS = {
            {1, 0, 1, 1}, {0, 0, 1, 1},
            {0, 0, 1, 2}, {1, 0, 1, 2}, {1, 1, 2, 1}, {1, 2, 1, 1, 1},
            {1, 0, 2, 2}, {1, 1, 1, 3}, {1, 2, 3, 1}, {0, 0, 1, 3},
            {0, 0, 2, 3}, {1, 0, 2, 3}, {1, 1, 3, 2},
            {1, 0, 3, 3}, {1, 1, 2, 2, 2}, {0, 0, 1, 2, 3},
            {0, 0, 3, 4}, {1, 0, 3, 4}, {1, 1, 2, 3, 2},
            {1, 0, 4, 4}, {1, 1, 3, 2, 3}, {0, 0, 2, 3, 3},
            {0, 0, 4, 5}, {1, 0, 3, 3, 3},
    };

    private PuzzleUtils() {
    }

    /** All layouts, by photo count. */
    public static List<PuzzleLayout> getAllPuzzleLayouts() {
        List<PuzzleLayout> list = new ArrayList<>();
        for (int[] row : LAYOUTS) {
            int[] cells = Arrays.copyOfRange(row, 2, row.length);
            list.add(row[0] == 0 ? new NumberSlantLayout(row[1], cells) : new NumberStraightLayout(row[1], cells));
        }
        return list;
    }

    /** The layout of that type (0 slant, 1 straight), photo count and theme; null if none. */
    public static PuzzleLayout getPuzzleLayout(int type, int count, int theme) {
        for (PuzzleLayout layout : getAllPuzzleLayouts()) {
            int t = layout instanceof SlantPuzzleLayout ? 0 : 1;
            if (t == type && layout.getAreaCount() == count && layout.theme == theme) {
                return layout;
            }
        }
        return null;
    }

    /** The 8 templates: the first layout for each count from 2 to 9. */
    public static List<PuzzleLayout> getTemplateLayouts() {
        List<PuzzleLayout> list = new ArrayList<>();
        for (PuzzleLayout layout : getAllPuzzleLayouts()) {
            if (list.isEmpty() || list.get(list.size() - 1).getAreaCount() != layout.getAreaCount()) {
                list.add(layout);
            }
        }
        return list;
    }
}

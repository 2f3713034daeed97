// Stand-in for the photo-collage library's layout catalogue.
package com.xiaopo.flying.puzzle;

import com.xiaopo.flying.puzzle.h.a.a;
import com.xiaopo.flying.puzzle.h.b.e_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The collage layouts for 2 to 9 photos. */
public final class g_2 {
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

    private g_2() {
    }

    /** All layouts, by photo count. */
    public static List<d_2> a() {
        List<d_2> list = new ArrayList<>();
        for (int[] row : LAYOUTS) {
            int[] cells = Arrays.copyOfRange(row, 2, row.length);
            list.add(row[0] == 0 ? new a(row[1], cells) : new e_2(row[1], cells));
        }
        return list;
    }

    /** The layout of that type (0 slant, 1 straight), photo count and theme; null if none. */
    public static d_2 b(int type, int count, int theme) {
        for (d_2 layout : a()) {
            int t = layout instanceof com.xiaopo.flying.puzzle.i.d_2 ? 0 : 1;
            if (t == type && layout.j() == count && layout.theme == theme) {
                return layout;
            }
        }
        return null;
    }

    /** The 8 templates: the first layout for each count from 2 to 9. */
    public static List<d_2> c() {
        List<d_2> list = new ArrayList<>();
        for (d_2 layout : a()) {
            if (list.isEmpty() || list.get(list.size() - 1).j() != layout.j()) {
                list.add(layout);
            }
        }
        return list;
    }
}

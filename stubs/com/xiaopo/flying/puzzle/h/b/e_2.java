// Stand-in for the photo-collage library's straight layout.
package com.xiaopo.flying.puzzle.h.b;

import com.xiaopo.flying.puzzle.d_2;

/** A straight layout: areas in rows. */
public class e_2 extends d_2 {
    public e_2(int theme, int... cellsPerRow) {
        super(theme, false, cellsPerRow);
    }

    /** Its theme. */
    public int x() {
        return theme;
    }
}

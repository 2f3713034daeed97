// Stand-in for the photo-collage library's slant layout.
package com.xiaopo.flying.puzzle.h.a;

import com.xiaopo.flying.puzzle.i.d_2;

/** A slant layout. */
public class a extends d_2 {
    public a(int theme, int... cellsPerColumn) {
        super(theme, cellsPerColumn);
    }

    /** Its theme. */
    public int v() {
        return theme;
    }
}

// Stand-in for the photo-collage library's slant layout base.
package com.xiaopo.flying.puzzle.i;

/** Slant layouts: areas in columns; the slant lines are kept straight in this stand-in. */
public abstract class d_2 extends com.xiaopo.flying.puzzle.d_2 {
    protected d_2(int theme, int... cellsPerColumn) {
        super(theme, true, cellsPerColumn);
    }
}

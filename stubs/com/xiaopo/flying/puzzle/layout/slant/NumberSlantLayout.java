// Stand-in for the photo-collage library's slant layout.
package com.xiaopo.flying.puzzle.layout.slant;

import com.xiaopo.flying.puzzle.slant.SlantPuzzleLayout;

/** A slant layout. */
public class NumberSlantLayout extends SlantPuzzleLayout {
    public NumberSlantLayout(int theme, int... cellsPerColumn) {
        super(theme, cellsPerColumn);
    }

    /** Its theme. */
    public int getTheme() {
        return theme;
    }
}

// Stand-in for the photo-collage library's straight layout.
package com.xiaopo.flying.puzzle.layout.straight;

import com.xiaopo.flying.puzzle.PuzzleLayout;

/** A straight layout: areas in rows. */
public class NumberStraightLayout extends PuzzleLayout {
    public NumberStraightLayout(int theme, int... cellsPerRow) {
        super(theme, false, cellsPerRow);
    }

    /** Its theme. */
    public int getTheme() {
        return theme;
    }
}

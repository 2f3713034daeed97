// Stand-in for the photo-collage library's slant layout base.
package com.xiaopo.flying.puzzle.slant;

/** Slant layouts: areas in columns; the slant lines are kept straight in this stand-in. */
public abstract class SlantPuzzleLayout extends com.xiaopo.flying.puzzle.PuzzleLayout {
    protected SlantPuzzleLayout(int theme, int... cellsPerColumn) {
        super(theme, true, cellsPerColumn);
    }
}

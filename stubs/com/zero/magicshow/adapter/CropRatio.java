// Stand-in for the photo-effect library (com.zero.magicshow): a crop ratio item.
package com.zero.magicshow.adapter;

public class CropRatio {
    private final String label;
    private final int x, y;

    /** x and y 0 mean a free crop. */
    public CropRatio(String label, int x, int y) {
        this.label = label;
        this.x = x;
        this.y = y;
    }

    /** Whether the ratio is fixed. */
    public boolean isFixed() {
        return x > 0;
    }

    public int getAspectX() {
        return x;
    }

    public int getAspectY() {
        return y;
    }

    /** The label shown in the list. */
    @Override
    public String toString() {
        return label;
    }
}

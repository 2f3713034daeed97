// Stand-in for the photo-effect library (com.zero.magicshow): a crop ratio item.
package com.zero.magicshow.c;

public class a {
    private final String label;
    private final int x, y;

    /** x and y 0 mean a free crop. */
    public a(String label, int x, int y) {
        this.label = label;
        this.x = x;
        this.y = y;
    }

    /** Whether the ratio is fixed. */
    public boolean e() {
        return x > 0;
    }

    public int a() {
        return x;
    }

    public int b() {
        return y;
    }

    /** The label shown in the list. */
    @Override
    public String toString() {
        return label;
    }
}

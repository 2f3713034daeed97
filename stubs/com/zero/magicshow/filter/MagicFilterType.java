// Stand-in for the photo-effect library (com.zero.magicshow): the filter types.
package com.zero.magicshow.filter;

/** Filter types; each but NONE carries a 4x5 colour matrix (rows R, G, B, A; columns r, g, b, a, offset). */
public enum MagicFilterType {
    NONE(),
    GRAY(0.299f, 0.587f, 0.114f, 0, 0, 0.299f, 0.587f, 0.114f, 0, 0, 0.299f, 0.587f, 0.114f, 0, 0),
    SEPIA(0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0),
    INVERT(-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255),
    WARM(1.1f, 0, 0, 0, 10, 0, 1, 0, 0, 0, 0, 0, 0.85f, 0, 0),
    COOL(0.85f, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1.1f, 0, 10),
    BRIGHT(1, 0, 0, 0, 40, 0, 1, 0, 0, 40, 0, 0, 1, 0, 40);

    /** The 20 matrix values, null for NONE. */
    public final float[] matrix;

    /** Takes the R, G and B rows; the alpha row is kept as it is (0, 0, 0, 1, 0). */
    MagicFilterType(float... rgb) {
        if (rgb.length == 0) {
            matrix = null;
        } else {
            matrix = new float[20];
            System.arraycopy(rgb, 0, matrix, 0, 15);
            matrix[18] = 1;
        }
    }
}

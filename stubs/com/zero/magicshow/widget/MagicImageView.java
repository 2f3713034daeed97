// Stand-in for the photo-effect library (com.zero.magicshow): the filter view (a plain ImageView here).
package com.zero.magicshow.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zero.magicshow.filter.MagicFilterType;

/** Shows a bitmap with a colour-matrix filter applied to its pixels. */
public class MagicImageView extends ImageView {
    private Bitmap source, captured;
    private MagicFilterType filterType = MagicFilterType.NONE;

    public MagicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps the source bitmap and shows it as it is. */
    @Override
    public void setImageBitmap(Bitmap bm) {
        source = bm;
        captured = bm;
        super.setImageBitmap(bm);
    }

    /** Applies a filter type to the source and shows the result. */
    public void setFilter(MagicFilterType type) {
        filterType = type;
        capture();
        super.setImageBitmap(captured);
    }

    public MagicFilterType getFilterType() {
        return filterType;
    }

    /** Re-applies the current filter, after a new bitmap was set. */
    public void refreshFilter() {
        setFilter(filterType);
    }

    /** Captures the filtered bitmap; touches no view, so it may run off the UI thread. */
    public void capture() {
        float[] m = filterType.matrix;
        if (m == null) {
            captured = source;
            return;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        int[] px = new int[w * h];
        source.getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            float a = c >>> 24, r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, bl = c & 0xff;
            int[] out = new int[4];
            for (int row = 0; row < 4; row++) {
                int k = row * 5;
                float v = m[k] * r + m[k + 1] * g + m[k + 2] * bl + m[k + 3] * a + m[k + 4];
                out[row] = Math.max(0, Math.min(255, Math.round(v)));
            }
            px[i] = out[3] << 24 | out[0] << 16 | out[1] << 8 | out[2];
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(px, 0, w, 0, 0, w, h);
        captured = result;
    }

    /** The captured filtered bitmap (the source when no filter is set). */
    public Bitmap getBitmap() {
        return captured;
    }

    /** Nothing to do: this view is no surface. */
    public void setZOrderOnTop(boolean onTop) {
    }
}

// Stand-in for the photo-effect library (com.zero.magicshow): the mosaic view.
package com.zero.magicshow.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Shows a bitmap fitted inside the view; touch turns the grid cells under the finger into mosaic blocks. */
public class MosaicView extends View {
    private int[] src, out;
    private Bitmap edited;
    /** Bitmap size and the side of a mosaic cell, in bitmap pixels. */
    private int bw, bh, cell;
    /** Each stroke is the set of cell indices of one down..up gesture. */
    private final List<Set<Integer>> strokes = new ArrayList<>();
    private final RectF dst = new RectF();

    public MosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bm) {
        bw = bm.getWidth();
        bh = bm.getHeight();
        cell = Math.max(1, Math.min(bw, bh) / 40);
        src = new int[bw * bh];
        bm.getPixels(src, 0, bw, 0, 0, bw, bh);
        edited = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
        strokes.clear();
        rebuild();
    }

    /** The edited bitmap. */
    public Bitmap getImageBitmap() {
        return edited;
    }

    /** Whether any mosaic was painted. */
    public boolean isEdited() {
        return !strokes.isEmpty();
    }

    /** Undoes the last stroke. */
    public void undo() {
        if (!strokes.isEmpty()) {
            strokes.remove(strokes.size() - 1);
            rebuild();
        }
    }

    /** Clears all strokes. */
    public void clear() {
        strokes.clear();
        rebuild();
    }

    private void rebuild() {
        out = src.clone();
        edited.setPixels(out, 0, bw, 0, 0, bw, bh);
        for (Set<Integer> stroke : strokes) {
            for (int c : stroke) {
                fillCell(c);
            }
        }
        invalidate();
    }

    /** Fills a cell of out and of the edited bitmap with the average colour of that cell in the source. */
    private void fillCell(int index) {
        int cols = (bw + cell - 1) / cell;
        int x0 = index % cols * cell;
        int y0 = index / cols * cell;
        int x1 = Math.min(bw, x0 + cell);
        int y1 = Math.min(bh, y0 + cell);
        long a = 0, r = 0, g = 0, b = 0;
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                int c = src[y * bw + x];
                a += c >>> 24;
                r += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
            }
        }
        int n = (x1 - x0) * (y1 - y0);
        int avg = (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                out[y * bw + x] = avg;
            }
        }
        edited.setPixels(out, y0 * bw + x0, bw, x0, y0, x1 - x0, y1 - y0);
    }

    /** Fits the bitmap inside the view, centred. */
    private void updateDst() {
        float s = Math.min((float) getWidth() / bw, (float) getHeight() / bh);
        float l = (getWidth() - bw * s) / 2;
        float t = (getHeight() - bh * s) / 2;
        dst.set(l, t, l + bw * s, t + bh * s);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (edited != null) {
            updateDst();
            canvas.drawBitmap(edited, null, dst, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (edited == null) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            strokes.add(new LinkedHashSet<>());
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // A gesture that hit no cell leaves no stroke.
            if (strokes.get(strokes.size() - 1).isEmpty()) {
                strokes.remove(strokes.size() - 1);
            }
            return true;
        } else if (action != MotionEvent.ACTION_MOVE) {
            return true;
        }
        updateDst();
        int x = (int) ((event.getX() - dst.left) * bw / dst.width());
        int y = (int) ((event.getY() - dst.top) * bh / dst.height());
        if (x < 0 || y < 0 || x >= bw || y >= bh) {
            return true;
        }
        int index = y / cell * ((bw + cell - 1) / cell) + x / cell;
        if (strokes.get(strokes.size() - 1).add(index)) {
            fillCell(index);
            invalidate();
        }
        return true;
    }
}

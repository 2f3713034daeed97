// Stand-in for the photo-collage library's collage view.
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Draws a layout's lines and, once given photos, each photo centre-cropped into its area. */
public class PuzzleView extends View {
    private final Paint linePaint = new Paint();
    private PuzzleLayout layout;
    private List<Bitmap> pieces = new ArrayList<>();
    private boolean needDrawLine;
    private boolean needDrawOuterLine;

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(0xFF9E9E9E);
        linePaint.setStrokeWidth(4);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        this.needDrawLine = needDrawLine;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
        this.needDrawOuterLine = needDrawOuterLine;
        invalidate();
    }

    /** Pieces cannot be moved in this stand-in, so there is no touch to turn on or off. */
    public void setTouchEnable(boolean touchEnable) {
    }

    public void setPuzzleLayout(PuzzleLayout layout) {
        this.layout = layout;
        invalidate();
    }

    /** The photos, one an area in order. */
    public void addPieces(List<Bitmap> photos) {
        pieces = photos;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (layout == null) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        for (int i = 0; i < layout.getAreaCount() && i < pieces.size(); i++) {
            Rect dst = rect(layout.area(i), w, h);
            canvas.drawBitmap(pieces.get(i), crop(pieces.get(i), dst.width(), dst.height()), dst, null);
        }
        if (needDrawLine) {
            // Every inner line is the left or top edge of some area.
            for (int i = 0; i < layout.getAreaCount(); i++) {
                RectF r = layout.area(i);
                Rect dst = rect(r, w, h);
                if (r.left > 0) {
                    canvas.drawLine(dst.left, dst.top, dst.left, dst.bottom, linePaint);
                }
                if (r.top > 0) {
                    canvas.drawLine(dst.left, dst.top, dst.right, dst.top, linePaint);
                }
            }
        }
        if (needDrawOuterLine) {
            canvas.drawRect(2, 2, w - 2, h - 2, linePaint);
        }
    }

    /**
     * The collage as a size x size bitmap, each photo centre-cropped into its area; copied pixel by
     * pixel, without a Canvas.
     */
    public Bitmap render(int size) {
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < layout.getAreaCount() && i < pieces.size(); i++) {
            Rect dst = rect(layout.area(i), size, size);
            Bitmap photo = pieces.get(i);
            Rect src = crop(photo, dst.width(), dst.height());
            Bitmap piece = Bitmap.createScaledBitmap(
                    Bitmap.createBitmap(photo, src.left, src.top, src.width(), src.height()),
                    dst.width(), dst.height(), true);
            int[] pixels = new int[dst.width() * dst.height()];
            piece.getPixels(pixels, 0, dst.width(), 0, 0, dst.width(), dst.height());
            out.setPixels(pixels, 0, dst.width(), dst.left, dst.top, dst.width(), dst.height());
        }
        return out;
    }

    /** An area in pixels of a w x h view; shared edges round alike, so areas neither gap nor overlap. */
    private static Rect rect(RectF area, int w, int h) {
        return new Rect(Math.round(area.left * w), Math.round(area.top * h),
                Math.round(area.right * w), Math.round(area.bottom * h));
    }

    /** The centre part of the photo with the aspect ratio w:h. */
    private static Rect crop(Bitmap photo, int w, int h) {
        int pw = photo.getWidth();
        int ph = photo.getHeight();
        if (pw * h > ph * w) {
            int cw = ph * w / h;
            return new Rect((pw - cw) / 2, 0, (pw - cw) / 2 + cw, ph);
        }
        int ch = pw * h / w;
        return new Rect(0, (ph - ch) / 2, pw, (ph - ch) / 2 + ch);
    }
}

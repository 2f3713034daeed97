// Stand-in for the photo-effect library (com.zero.magicshow): the graffiti view.
package com.zero.magicshow.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Draws touch strokes into a transparent layer; eraser strokes clear what was drawn. */
public class GraffitiView extends View {

    /** One down..up gesture. */
    private static class Stroke {
        final Path path = new Path();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Stroke(int color, float width, boolean eraser) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(width);
            paint.setColor(color);
            if (eraser) {
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            }
        }
    }

    private final List<Stroke> strokes = new ArrayList<>();
    private Bitmap paintBit;
    private Canvas layer;
    private int color = Color.BLACK;
    private float graffitiWidth = 10;
    private float eraserWidth = 20;
    private boolean eraser;

    public GraffitiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        paintBit = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        layer = new Canvas(paintBit);
    }

    /** The stroke layer, the size of the view. */
    public Bitmap getPaintBit() {
        return paintBit;
    }

    /** Whether at least one pen stroke was drawn. */
    public boolean hasDrawn() {
        for (Stroke s : strokes) {
            if (s.paint.getXfermode() == null) {
                return true;
            }
        }
        return false;
    }

    /** Whether the eraser is on. */
    public boolean isEraser() {
        return eraser;
    }

    public void setEraser(boolean eraser) {
        this.eraser = eraser;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getGraffitiWidth() {
        return graffitiWidth;
    }

    public void setGraffitiWidth(float width) {
        graffitiWidth = width;
    }

    public float getEraserWidth() {
        return eraserWidth;
    }

    public void setEraserWidth(float width) {
        eraserWidth = width;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (paintBit != null) {
            canvas.drawBitmap(paintBit, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        Stroke s;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            s = new Stroke(color, eraser ? eraserWidth : graffitiWidth, eraser);
            s.path.moveTo(x, y);
            s.path.lineTo(x, y);
            strokes.add(s);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            s = strokes.get(strokes.size() - 1);
            s.path.lineTo(x, y);
        } else {
            return true;
        }
        // Drawing the whole path again is harmless: opaque colours and CLEAR give the same result.
        layer.drawPath(s.path, s.paint);
        invalidate();
        return true;
    }
}

// Stand-in for the photo-effect library (com.zero.magicshow): drag and pinch-zoom for an ImageView.
package com.zero.magicshow.widget;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/** One finger drags the image, two fingers zoom it, through the view's image matrix. */
public class DragZoomHelper implements View.OnTouchListener {
    private final ImageView view;
    private final Matrix matrix = new Matrix();
    private float lastX, lastY, lastDist;

    public DragZoomHelper(ImageView view) {
        this.view = view;
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setOnTouchListener(this);
    }

    /** Fits the drawable inside the view again, centred. */
    public void fitCenter() {
        Drawable d = view.getDrawable();
        matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, view.getWidth(), view.getHeight()), Matrix.ScaleToFit.CENTER);
        view.setImageMatrix(matrix);
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = e.getX();
                lastY = e.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastDist = distance(e);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Go on dragging with the finger that stays.
                int keep = e.getActionIndex() == 0 ? 1 : 0;
                lastX = e.getX(keep);
                lastY = e.getY(keep);
                break;
            case MotionEvent.ACTION_MOVE:
                if (e.getPointerCount() > 1) {
                    float dist = distance(e);
                    float scale = dist / lastDist;
                    matrix.postScale(scale, scale, (e.getX(0) + e.getX(1)) / 2, (e.getY(0) + e.getY(1)) / 2);
                    lastDist = dist;
                } else {
                    matrix.postTranslate(e.getX() - lastX, e.getY() - lastY);
                    lastX = e.getX();
                    lastY = e.getY();
                }
                view.setImageMatrix(matrix);
                break;
        }
        return true;
    }

    private static float distance(MotionEvent e) {
        return (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
    }
}

// Stand-in for the photo-effect library (com.zero.magicshow): the sticker layer view.
package com.zero.magicshow.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds stickers. A tap checks the topmost sticker under the finger, a drag moves the checked one,
 * and a tap on the checked sticker's top-left corner deletes it.
 */
public class StickerView extends View {

    public interface OnCheckStickerListener {
        void onStickerChecked(Sticker sticker);
    }

    /** Told of a deleted sticker. */
    public interface OnDeleteStickerListener {
        void onStickerDeleted(Sticker sticker);
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Radius of the delete corner. */
    private final float corner;
    private Sticker current;
    private boolean locked;
    private OnCheckStickerListener checkListener;
    private OnDeleteStickerListener deleteListener;
    private float lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        corner = 12 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(2);
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    /** The checked sticker, null if none. */
    public Sticker getCurrentSticker() {
        return current;
    }

    public boolean hasNoStickers() {
        return stickers.isEmpty();
    }

    /** Adds a sticker centred in the view and checks it. */
    public void addSticker(Sticker sticker) {
        place(sticker, getWidth() / 2f, getHeight() / 2f);
        stickers.add(sticker);
        current = sticker;
        invalidate();
    }

    /** Puts replacement where old was, centred on the same point. */
    public void replace(Sticker old, Sticker replacement) {
        RectF r = old.getBounds();
        place(replacement, r.centerX(), r.centerY());
        stickers.set(stickers.indexOf(old), replacement);
        if (current == old) {
            current = replacement;
        }
        invalidate();
    }

    /** Removes all stickers. */
    public void removeAllStickers() {
        stickers.clear();
        current = null;
        invalidate();
    }

    /** Locked: no touch editing and no check frame. */
    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public void setOnCheckStickerListener(OnCheckStickerListener listener) {
        checkListener = listener;
    }

    public void setOnDeleteStickerListener(OnDeleteStickerListener listener) {
        deleteListener = listener;
    }

    /** The stickers rendered to a bitmap of the view's size. */
    public Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (Sticker s : stickers) {
            s.draw(canvas);
        }
        return bitmap;
    }

    /** Centres a sticker on cx, cy, scaled down to fit the view if it is larger. */
    private void place(Sticker s, float cx, float cy) {
        s.scale = Math.min(1f, Math.min(getWidth() / s.getWidth(), getHeight() / s.getHeight()));
        s.x = cx - s.getWidth() * s.scale / 2;
        s.y = cy - s.getHeight() * s.scale / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Sticker s : stickers) {
            s.draw(canvas);
        }
        if (locked || current == null) {
            return;
        }
        RectF r = current.getBounds();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        canvas.drawRect(r, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        canvas.drawCircle(r.left, r.top, corner, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (current != null && Math.hypot(x - current.getBounds().left, y - current.getBounds().top) <= corner) {
                Sticker deleted = current;
                stickers.remove(deleted);
                current = null;
                if (deleteListener != null) {
                    deleteListener.onStickerDeleted(deleted);
                }
            } else {
                current = null;
                for (int i = stickers.size() - 1; i >= 0 && current == null; i--) {
                    if (stickers.get(i).contains(x, y)) {
                        current = stickers.get(i);
                    }
                }
                if (current != null && checkListener != null) {
                    checkListener.onStickerChecked(current);
                }
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && current != null) {
            current.x += x - lastX;
            current.y += y - lastY;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }
}

/*
 * Mosaic editor for the picture in ThisUtils.mPictureBitmap, which must be set before this screen
 * opens, or the screen closes at once. The MosaicView shows that bitmap, and the undo and clear
 * buttons act on it. The confirm button closes the screen if nothing was edited, or shows an ad if
 * something was. When the ad closes, the edited bitmap is written back to ThisUtils.mPictureBitmap
 * and saved to the app's save path on a worker thread. The screen then shows a toast and finishes
 * on the UI thread.
 */
package velsatec.oalga.pic.activty.function;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.jinggang.dayuying.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.melrivel.pickmedialib.ImageSaver;
import com.zero.magicshow.widget.MosaicView;

import java.util.HashMap;

import velsatec.oalga.pic.App;
import velsatec.oalga.pic.util.ThisUtils;
import velsatec.oalga.pic.ad.AdActivity;

public final class MosaicActivity extends AdActivity {

    private HashMap<Integer, View> viewCache;

    /**
     * Looks up a view by id once and keeps it in a map created on first use. A null lookup is
     * stored, but get() then returns null again, so the lookup is simply retried on the next call.
     */
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fun_mosaic;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) findViewCached(R.id.topbar)).setTitle("马赛克")
                .setTextColor(Color.WHITE);
        ((QMUITopBarLayout) findViewCached(R.id.topbar))
                .addLeftImageButton(R.mipmap.ic_picture_back, R.id.qmui_topbar_item_left_back)
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MosaicActivity.this.finish();
            }
        });
        ((QMUITopBarLayout) findViewCached(R.id.topbar))
                .addRightImageButton(R.mipmap.ic_picture_fun_sure, R.id.topbar_right_btn)
                .setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // Saving happens only through onAdClosed, so an unedited image closes with
                        // no ad and no save.
                        if (((MosaicView) findViewCached(R.id.mosaic_view)).isEdited()) {
                            MosaicActivity.this.showAd();
                        } else {
                            finish();
                        }
                    }
                });
        // This check runs after the top bar is set up. With no picture, the screen returns before
        // it wires the mosaic buttons or sets the bitmap.
        if (ThisUtils.mPictureBitmap == null) {
            finish();
            return;
        }
        findViewCached(R.id.qtv_mosaic_undo).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        ((MosaicView) findViewCached(R.id.mosaic_view)).undo();
                    }
                });
        findViewCached(R.id.qtv_mosaic_clear).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        ((MosaicView) findViewCached(R.id.mosaic_view)).clear();
                    }
                });
        MosaicView mosaicView = (MosaicView) findViewCached(R.id.mosaic_view);
        mosaicView.setImageBitmap(ThisUtils.mPictureBitmap);
    }

    @Override
    protected boolean shouldShowBanner() {
        // Turns AdActivity's banner switch off for this screen.
        return false;
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        // Posting to the top bar queues the save as a later UI-thread message that runs after
        // onAdClosed returns.
        this.findViewCached(R.id.topbar).post(new Runnable() {
            @Override
            public final void run() {
                MosaicView mosaicView = (MosaicView) findViewCached(R.id.mosaic_view);
                // The shared bitmap is replaced before saving, so any code that reads
                // ThisUtils.mPictureBitmap afterwards sees the edited image.
                ThisUtils.mPictureBitmap = mosaicView.getImageBitmap();
                // 在后台线程保存图片
                showLoading("正在保存...");
                // The file write runs off the UI thread. The toast and finish are sent back with
                // runOnUiThread because they must run on the main thread.
                new Thread(() -> {
                    ImageSaver.saveBitmap(MosaicActivity.this, ThisUtils.mPictureBitmap, App.getContext().getSavePath());
                    MosaicActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            hideLoading();
                            Toast.makeText(MosaicActivity.this, "保存成功~", Toast.LENGTH_SHORT).show();
                            MosaicActivity.this.finish();
                        }
                    });
                }).start();
            }
        });
    }
}

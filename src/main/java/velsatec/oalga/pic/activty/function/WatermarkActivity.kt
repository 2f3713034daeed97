/*
 * Lets the user place one watermark image over the shared picture in ThisUtils.mPictureBitmap and
 * save the result. initView wires up the top bar, a four-column grid of thumbnails, an alpha seek
 * bar and a StickerView. Picking a thumbnail loads the large drawable at the same index in
 * bigWatermarkIds and either adds it as a sticker or replaces the first sticker. After layout, the
 * image view and the sticker view are given the same size, so the sticker canvas covers the
 * displayed picture. On confirm, the sticker layer is merged into the shared bitmap, which is
 * written out on a worker thread before the activity closes.
 */
package velsatec.oalga.pic.activty.function

import android.graphics.Color
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jinggang.dayuying.R
import com.melrivel.pickmedialib.ImageSaver
import com.zero.magicshow.stickers.DrawableSticker
import com.zero.magicshow.stickers.Sticker
import com.zero.magicshow.stickers.StickerView
import kotlinx.android.synthetic.main.activity_fun_watermark.*
import velsatec.oalga.pic.App
import velsatec.oalga.pic.ad.AdActivity
import velsatec.oalga.pic.adapter.ResImgAdapter
import velsatec.oalga.pic.util.ThisUtils
import kotlin.concurrent.thread

class WatermarkActivity : AdActivity() {

    private lateinit var watermarkAdapter: ResImgAdapter
    /**
     * Last thumbnail position picked, used as the index into watermarkBig; it stays -1 until a
     * non-zero item is clicked and is not reset when the selection is cleared.
     */
    private var clickPosition = -1
    /**
     * Large-image ids indexed in parallel with the thumbnail list, so thumbnail n maps to entry n;
     * it is filled in initView before the adapter exists, so it is set before any click arrives.
     */
    private lateinit var watermarkBig: ArrayList<Int>

    // 水印略缩图
    private val thumbnailIds: ArrayList<Int>
        get() {
            // A new list is built on every read; entry 0 is the item that clears the watermark
            // rather than adding one.
            return arrayListOf(
                R.mipmap.syxiao00,
                R.mipmap.syxiao01,
                R.mipmap.syxiao02,
                R.mipmap.syxiao03,
                R.mipmap.syxiao04,
                R.mipmap.syxiao05,
                R.mipmap.syxiao06,
                R.mipmap.syxiao07,
                R.mipmap.syxiao08,
                R.mipmap.syxiao09,
                R.mipmap.syxiao10,
                R.mipmap.syxiao11,
                R.mipmap.syxiao12,
                R.mipmap.syxiao13,
                R.mipmap.syxiao14,
                R.mipmap.syxiao15,
                R.mipmap.syxiao16,
                R.mipmap.syxiao17,
                R.mipmap.syxiao18,
                R.mipmap.syxiao19
            )
        }

    // 水印大图
    private val bigWatermarkIds: ArrayList<Int>
        get() {
            // Must keep the same length and order as thumbnailIds, because one click position
            // indexes both lists; entry 0 is never loaded, since position 0 clears instead.
            return arrayListOf(
                R.mipmap.syxiao00,
                R.raw.syda01,
                R.raw.syda02,
                R.raw.syda03,
                R.raw.syda04,
                R.raw.syda05,
                R.raw.syda06,
                R.raw.syda07,
                R.raw.syda08,
                R.raw.syda09,
                R.raw.syda10,
                R.raw.syda11,
                R.raw.syda12,
                R.raw.syda13,
                R.raw.syda14,
                R.raw.syda15,
                R.raw.syda16,
                R.raw.syda17,
                R.raw.syda18,
                R.raw.syda19
            )
        }

    override fun shouldShowAd() = false

    override fun getLayoutId(): Int {
        return R.layout.activity_fun_watermark
    }

    override fun initView() {
        top_bar.setTitle("水印").setTextColor(Color.WHITE)
        top_bar.addLeftImageButton(R.mipmap.ic_picture_back, R.id.qmui_topbar_item_left_back).setOnClickListener {
            finish()
        }
        // Confirm: with no sticker there is nothing to merge, so the screen just closes without
        // saving.
        top_bar.addRightImageButton(R.mipmap.ic_picture_fun_sure, R.id.topbar_right_btn).setOnClickListener {
            if (sticker_view.hasNoStickers()) finish()
            else {
                sticker_view.setLocked(true)
                // The sticker layer is rendered to a bitmap and merged into the picture, and the
                // result replaces the shared bitmap before saving.
                ThisUtils.mPictureBitmap =
                    ImageSaver.mergeBitmap(ThisUtils.mPictureBitmap, sticker_view.createBitmap())
                showLoading("正在保存...")
                // 保存图片
                thread {
                    ImageSaver.saveBitmap(this, ThisUtils.mPictureBitmap, App.getContext().getSavePath())
                    runOnUiThread {
                        hideLoading()
                        Toast.makeText(this, "保存成功~", Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }
            }
        }
        // The top bar listeners are already set before this check, but without a picture there is
        // nothing to edit, so the activity closes and skips the rest of setup.
        if (ThisUtils.mPictureBitmap == null) {
            finish()
            return
        }
        watermarkBig = bigWatermarkIds
        watermarkAdapter = ResImgAdapter(R.layout.item_picture_watermark, thumbnailIds)
        watermarkAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // Position 0 only clears the current selection (-1) and removes all stickers. It never
                // indexes watermarkBig.
                if (position == 0) {
                    sticker_view.removeAllStickers()
                    watermarkAdapter.setSelectedPosition(-1)
                } else {
                    clickPosition = position
                    watermarkAdapter.setSelectedPosition(clickPosition)
                    // Position n loads the large resource at index n; for example, tapping
                    // position 3 adds R.raw.syda03.
                    val res = watermarkBig[clickPosition]

                    val watermarkSticker = DrawableSticker(ContextCompat.getDrawable(this@WatermarkActivity, res))
                    // Alpha is the inverse of the seek bar: progress 55 gives 255 - 55 = 200, so
                    // higher progress makes the watermark more transparent.
                    watermarkSticker.setAlpha(255 - seek_bar_alpha.progress)
                    // Only one watermark is kept: an existing first sticker is swapped for the new
                    // one instead of stacking another.
                    if (sticker_view.hasNoStickers()) {
                        // 未添加过水印
                        sticker_view.addSticker(watermarkSticker)
                    } else {
                        // 已添加过水印 替换
                        val sticker: Sticker? = sticker_view.stickers[0]
                        if (sticker is DrawableSticker) sticker_view.replace(sticker, watermarkSticker)
                    }
                }
            }
        })
        // Four thumbnails per row; turning off change animations stops the cross-fade a changed
        // item would otherwise get when the selection moves.
        recycler_picture_watermark.layoutManager = GridLayoutManager(this, 4)
        (recycler_picture_watermark.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_picture_watermark.adapter = watermarkAdapter
        seek_bar_alpha.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            // Alpha is applied only when the drag ends, and only to the first sticker; invalidate
            // redraws it. onProgressChanged is empty, so there is no live preview while dragging.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (!sticker_view.hasNoStickers()) {
                    val sticker: Sticker? = sticker_view.stickers[0]
                    if (sticker is DrawableSticker) {
                        sticker.setAlpha(255 - seek_bar_alpha.progress)
                        sticker_view.invalidate()
                    }
                }
            }
        })
        // Deleting the sticker in the view also clears the highlighted thumbnail, so the grid
        // matches the empty canvas.
        sticker_view.setOnDeleteStickerListener(object : StickerView.OnDeleteStickerListener {
            override fun onStickerDeleted(sticker: Sticker?) {
                // 贴纸删除时 取消选中Item
                watermarkAdapter.setSelectedPosition(-1)
            }
        })
        // Posted so it runs after fl_picture has been laid out and has a real width and height.
        fl_picture.post(object : Runnable {
            override fun run() {
                val lp = iv_picture.layoutParams
                val ratio = ThisUtils.mPictureBitmap.width.toFloat() / ThisUtils.mPictureBitmap.height.toFloat()
                // Fits the picture inside the frame while keeping its aspect ratio. A 2000x1000
                // bitmap (ratio 2) in a 1080x1200 frame (ratio 0.9) is wider, so it takes width
                // 1080 and height 1080 / 2 = 540. A narrower picture fills the height instead.
                if (ratio > fl_picture.width.toFloat() / fl_picture.height.toFloat()) {
                    lp.width = fl_picture.width
                    lp.height = (fl_picture.width / ratio).toInt()
                } else {
                    lp.height = fl_picture.height
                    lp.width = (ratio * fl_picture.height).toInt()
                }
                iv_picture.layoutParams = lp
                iv_picture.setImageBitmap(ThisUtils.mPictureBitmap)
                // The sticker view gets the same size as the image, so the bitmap it creates on
                // confirm covers the same area as the displayed picture.
                val stickerParams = sticker_view.layoutParams
                stickerParams.width = lp.width
                stickerParams.height = lp.height
                sticker_view.layoutParams = stickerParams
            }
        })
    }

    override fun onViewsReady() {
        super.onViewsReady()
        top_bar.post(object : Runnable {
            override fun run() {}
        })
    }
}

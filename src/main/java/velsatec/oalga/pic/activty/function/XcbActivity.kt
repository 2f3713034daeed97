/*
 * Erases whatever the user paints over the shared picture in ThisUtils.mPictureBitmap. The
 * graffiti view is sized to the fitted picture and draws in red. The confirm button builds a mask
 * through paintedMask: if nothing is painted it closes the screen, otherwise it calls showAd.
 * onAdClosed builds the mask again and, if any pixel is painted, saves the output of fill through
 * saveAndFinish.
 */
package velsatec.oalga.pic.activty.function

import android.graphics.Bitmap
import android.graphics.Color
import android.widget.SeekBar
import com.jinggang.dayuying.R
import kotlinx.android.synthetic.main.activity_fun_xcb.*
import velsatec.oalga.pic.ad.AdActivity
import velsatec.oalga.pic.util.ThisUtils

/**
 * 消除笔: the user paints over what is to go; confirm fills the painted pixels from the unpainted
 * pixels around them.
 */
class XcbActivity : AdActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_fun_xcb
    }

    override fun initView() {
        topbar.setTitle("消除笔")
        topbar.addLeftImageButton(R.mipmap.ic_picture_back, R.id.qmui_topbar_item_left_back)
            .setOnClickListener { finish() }
        topbar.addRightImageButton(R.mipmap.ic_picture_fun_sure, R.id.topbar_right_btn)
            .setOnClickListener {
                if (paintedMask() == null) finish() else showAd()
            }
        if (ThisUtils.mPictureBitmap == null) {
            finish()
            return
        }
        // The progress value is the brush width minus 5, so progress 0 means width 5. The listener
        // adds the 5 back.
        seek_bar_size.progress = graffiti_view.graffitiWidth.toInt() - 5
        seek_bar_size.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            // The new width is applied only when the drag ends, not on each progress step.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                graffiti_view.setGraffitiWidth(seek_bar_size.progress + 5f)
            }
        })
        graffiti_view.setColor(Color.RED)
        fitPicture(fl_picture, iv_picture, ThisUtils.mPictureBitmap, graffiti_view)
    }

    /**
     * The painted pixels at the picture's size, or null when nothing is painted.
     */
    private fun paintedMask(): BooleanArray? {
        val layer = graffiti_view.paintBit ?: return null
        val picture = ThisUtils.mPictureBitmap ?: return null
        val w = picture.width
        val h = picture.height
        // The layer is scaled to the picture's own pixel size so that mask indices line up with
        // the pixel array in fill. With filtering off, alpha values are not blended at edges.
        val scaled = Bitmap.createScaledBitmap(layer, w, h, false)
        val pixels = IntArray(w * h)
        scaled.getPixels(pixels, 0, w, 0, 0, w, h)
        // Any pixel with nonzero alpha counts as painted, whatever its colour.
        val mask = BooleanArray(w * h) { Color.alpha(pixels[it]) != 0 }
        return if (mask.any { it }) mask else null
    }

    override fun onAdClosed() {
        super.onAdClosed()
        val mask = paintedMask() ?: return
        saveAndFinish(this, fill(ThisUtils.mPictureBitmap, mask))
    }

    companion object {
        /**
         * Fills the masked pixels ring by ring, each from the average of its unmasked neighbours.
         */
        fun fill(source: Bitmap, mask: BooleanArray): Bitmap {
            val w = source.width
            val h = source.height
            val pixels = IntArray(w * h)
            source.getPixels(pixels, 0, w, 0, 0, w, h)
            var left = mask.copyOf()
            while (left.any { it }) {
                // Each pass reads left and writes next. A pixel filled in this pass is therefore
                // not used as a source until the next pass, so the fill grows inward one ring at a
                // time.
                val next = left.copyOf()
                for (i in pixels.indices) {
                    if (!left[i]) continue
                    var r = 0; var g = 0; var b = 0; var n = 0
                    val x = i % w
                    // -1 marks a missing left or right neighbour. The range test drops up and down
                    // neighbours that fall outside the array at the top and bottom rows.
                    for (j in intArrayOf(if (x > 0) i - 1 else -1, if (x < w - 1) i + 1 else -1, i - w, i + w)) {
                        if (j < 0 || j >= pixels.size || left[j]) continue
                        r += Color.red(pixels[j]); g += Color.green(pixels[j]); b += Color.blue(pixels[j]); n++
                    }
                    if (n > 0) {
                        // The pixel keeps its own alpha and takes the mean colour of its unmasked
                        // neighbours. Neighbours with red 100 and 200 give red 150.
                        pixels[i] = Color.argb(Color.alpha(pixels[i]), r / n, g / n, b / n)
                        next[i] = false
                    }
                }
                // The loop stops when a pass fills nothing. For example, if every pixel is masked
                // there is no source, so the colours come back unchanged.
                if (next.contentEquals(left)) break
                left = next
            }
            return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888)
        }
    }
}

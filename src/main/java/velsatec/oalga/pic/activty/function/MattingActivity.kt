/*
 * Cuts the background out of the shared picture in ThisUtils.mPictureBitmap and saves the result.
 * initView computes the cut-out once and shows it fitted to the frame. The confirm button calls
 * showAd, and the save happens in onAdClosed through saveAndFinish.
 */
package velsatec.oalga.pic.activty.function

import android.graphics.Bitmap
import android.graphics.Color
import com.jinggang.dayuying.R
import kotlinx.android.synthetic.main.activity_fun_matting.*
import velsatec.oalga.pic.ad.AdActivity
import velsatec.oalga.pic.util.ThisUtils

/**
 * 抠图: the background, the pixels joined to the border in a colour close to the border's, turns
 * transparent.
 */
class MattingActivity : AdActivity() {

    private lateinit var cutOut: Bitmap

    override fun getLayoutId(): Int {
        return R.layout.activity_fun_matting
    }

    override fun initView() {
        topbar.setTitle("抠图")
        topbar.addLeftImageButton(R.mipmap.ic_picture_back, R.id.qmui_topbar_item_left_back)
            .setOnClickListener { finish() }
        topbar.addRightImageButton(R.mipmap.ic_picture_fun_sure, R.id.topbar_right_btn)
            .setOnClickListener { showAd() }
        if (ThisUtils.mPictureBitmap == null) {
            finish()
            return
        }
        cutOut = removeBackground(ThisUtils.mPictureBitmap)
        fitPicture(fl_picture, iv_picture, cutOut)
    }

    override fun onAdClosed() {
        super.onAdClosed()
        saveAndFinish(this, cutOut)
    }

    companion object {
        /** Largest squared RGB distance from the border colour that still counts as background. */
        private const val TOLERANCE = 3 * 40 * 40

        /**
         * Flood-fills from the border through pixels close to the top-left border colour and makes
         * them transparent.
         */
        fun removeBackground(source: Bitmap): Bitmap {
            val w = source.width
            val h = source.height
            val pixels = IntArray(w * h)
            source.getPixels(pixels, 0, w, 0, 0, w, h)
            // The top-left pixel stands for the background. Every pixel is compared with it rather
            // than with its neighbour, so a slow colour drift does not carry the fill further.
            val border = pixels[0]
            // seen is set when a pixel is queued, so no pixel enters the queue twice. This also
            // means corners, visited from two edges, are queued once.
            val seen = BooleanArray(w * h)
            val queue = ArrayDeque<Int>()
            fun visit(i: Int) {
                // TOLERANCE is 3*40*40 = 4800. A pixel that differs by 40 in each of red, green
                // and blue scores exactly 4800 and still counts as background. Alpha plays no
                // part.
                if (!seen[i] && distance(pixels[i], border) <= TOLERANCE) {
                    seen[i] = true
                    queue.add(i)
                }
            }
            for (x in 0 until w) {
                visit(x)
                visit((h - 1) * w + x)
            }
            for (y in 0 until h) {
                visit(y * w)
                visit(y * w + w - 1)
            }
            while (queue.isNotEmpty()) {
                val i = queue.removeFirst()
                pixels[i] = Color.TRANSPARENT
                val x = i % w
                if (x > 0) visit(i - 1)
                // The x checks stop left and right steps from wrapping onto the neighbouring row.
                // Up and down need only the row bounds.
                if (x < w - 1) visit(i + 1)
                if (i >= w) visit(i - w)
                if (i < w * (h - 1)) visit(i + w)
            }
            return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888)
        }

        private fun distance(a: Int, b: Int): Int {
            val r = Color.red(a) - Color.red(b)
            val g = Color.green(a) - Color.green(b)
            val bl = Color.blue(a) - Color.blue(b)
            return r * r + g * g + bl * bl
        }
    }
}

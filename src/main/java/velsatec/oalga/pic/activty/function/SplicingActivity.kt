/*
 * Joins the picked photos into one long picture, either stacked or side by side, and saves it.
 * start passes the orientation and the photo paths. initView loads each path scaled through
 * BitmapUtils, splices them once into spliced and shows the result. The confirm button calls
 * showAd, and onAdClosed saves spliced through saveAndFinish.
 */
package velsatec.oalga.pic.activty.function

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap

import com.jinggang.dayuying.R
import com.melrivel.pickmedialib.model.MediaModel

import kotlinx.android.synthetic.main.activity_fun_splicing.*

import velsatec.oalga.pic.ad.AdActivity
import velsatec.oalga.pic.store.BitmapUtils

/**
 * 拼接: the picked photos joined into one picture, saved on confirm.
 */
class SplicingActivity : AdActivity() {

    companion object {
        /** orientation: 2 vertical, 1 horizontal. */
        fun start(context: Context, orientation: Int, photos: List<MediaModel>) {
            context.startActivity(
                Intent(context, SplicingActivity::class.java)
                    .putExtra("orientation", orientation)
                    .putStringArrayListExtra("photos", ArrayList(photos.map { it.path }))
            )
        }

        /**
         * Joins the photos: orientation 2 stacks them scaled to the first one's width, otherwise
         * they stand side by side scaled to its height. Copied pixel by pixel, without a Canvas.
         */
        fun splice(photos: List<Bitmap>, orientation: Int): Bitmap {
            val vertical = orientation == 2
            // side is the shared dimension: the first photo's width when stacking, its height when
            // placing side by side. Every piece is scaled so that this dimension matches.
            val side = if (vertical) photos[0].width else photos[0].height
            val scaled = photos.map {
                // Integer math keeps each piece's aspect ratio. A 500x1000 photo against a side of
                // 1000 becomes 1000x2000, since 1000*1000/500 = 2000.
                if (vertical) Bitmap.createScaledBitmap(it, side, it.height * side / it.width, true)
                else Bitmap.createScaledBitmap(it, it.width * side / it.height, side, true)
            }
            // The long side of the output is the sum of the scaled pieces, so they fill it exactly
            // with no gap.
            val out = if (vertical) Bitmap.createBitmap(side, scaled.sumOf { it.height }, Bitmap.Config.ARGB_8888)
            else Bitmap.createBitmap(scaled.sumOf { it.width }, side, Bitmap.Config.ARGB_8888)
            var offset = 0
            for (piece in scaled) {
                val pixels = IntArray(piece.width * piece.height)
                piece.getPixels(pixels, 0, piece.width, 0, 0, piece.width, piece.height)
                if (vertical) {
                    // Pieces are placed in list order, and offset is the running sum of their
                    // heights or widths. With heights 2000 and 1500, the second piece starts at y
                    // 2000.
                    out.setPixels(pixels, 0, piece.width, 0, offset, piece.width, piece.height)
                    offset += piece.height
                } else {
                    out.setPixels(pixels, 0, piece.width, offset, 0, piece.width, piece.height)
                    offset += piece.width
                }
            }
            return out
        }
    }

    private lateinit var spliced: Bitmap

    override fun getLayoutId(): Int {
        return R.layout.activity_fun_splicing
    }

    override fun initView() {
        // The orientation defaults to 2, vertical, when the extra is missing. The title and splice
        // both treat any other value as horizontal.
        val orientation = intent.getIntExtra("orientation", 2)
        topbar.setTitle(if (orientation == 2) "竖向拼接" else "横向拼接")
        topbar.addLeftImageButton(R.mipmap.ic_picture_back, R.id.qmui_topbar_item_left_back)
            .setOnClickListener {
                doOnBackPressed()
            }
        topbar.addRightImageButton(R.mipmap.ic_picture_fun_sure, R.id.topbar_right_btn)
            .setOnClickListener {
                showAd()
            }
        spliced = splice(intent.getStringArrayListExtra("photos")!!.map { BitmapUtils.loadScaled(it, 1080, 1080) }, orientation)
        iv_splicing.setImageBitmap(spliced)
    }

    override fun onAdClosed() {
        super.onAdClosed()
        saveAndFinish(this, spliced)
    }
}

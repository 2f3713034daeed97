/*
 * Shows the picked photos in a collage layout and saves it as one picture. start packs the type,
 * piece count, theme and photo paths into the intent. initView reads them back, picks a layout
 * from PuzzleUtils and loads each photo scaled through BitmapUtils. The confirm button calls
 * showAd, and onAdClosed renders the view and saves it through saveAndFinish.
 */
package velsatec.oalga.pic.activty.function

import android.content.Context
import android.content.Intent

import com.jinggang.dayuying.R
import com.melrivel.pickmedialib.model.MediaModel
import com.xiaopo.flying.puzzle.PuzzleUtils

import kotlinx.android.synthetic.main.activity_fun_puzzle.*

import velsatec.oalga.pic.ad.AdActivity
import velsatec.oalga.pic.store.BitmapUtils

/**
 * 拼图: a collage layout filled with the picked photos, saved on confirm.
 */
class PuzzleActivity : AdActivity() {

    companion object {
        /** type: 0 slant, 1 straight; the layout is the one of that type, count and theme. */
        fun start(context: Context?, type: Int, pieceCount: Int, theme: Int, photos: List<MediaModel>) {
            // With a null context the safe call starts nothing.
            context?.startActivity(
                Intent(context, PuzzleActivity::class.java)
                    .putExtra("type", type)
                    .putExtra("count", pieceCount)
                    .putExtra("theme", theme)
                    .putStringArrayListExtra("photos", ArrayList(photos.map { it.path }))
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_fun_puzzle
    }

    override fun initView() {
        topbar.setTitle("拼图")
        topbar.addLeftImageButton(R.mipmap.ic_picture_back, R.id.qmui_topbar_item_left_back)
            .setOnClickListener {
                doOnBackPressed()
            }
        topbar.addRightImageButton(R.mipmap.ic_picture_fun_sure, R.id.topbar_right_btn)
            .setOnClickListener {
                showAd()
            }
        puzzle_view.setNeedDrawLine(true)
        puzzle_view.setNeedDrawOuterLine(false)
        // Touch is switched off, so the collage is shown as laid out and the user cannot move its
        // pieces.
        puzzle_view.setTouchEnable(false)
        // The defaults, type 1 and count 0, apply only when the intent lacks the extras; start
        // always sets all three.
        puzzle_view.setPuzzleLayout(
            PuzzleUtils.getPuzzleLayout(
                intent.getIntExtra("type", 1),
                intent.getIntExtra("count", 0),
                intent.getIntExtra("theme", 0)
            )
        )
        puzzle_view.addPieces(intent.getStringArrayListExtra("photos")!!.map { BitmapUtils.loadScaled(it, 1080, 1080) })
    }

    override fun onAdClosed() {
        super.onAdClosed()
        // The view is rendered into a bitmap only after the ad closes, and that bitmap is what
        // gets saved.
        saveAndFinish(this, puzzle_view.render(1080))
    }
}

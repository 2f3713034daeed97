/*
 * Lets the user draw on the shared ThisUtils.mPictureBitmap with a chosen color and stroke width,
 * or erase, then merges the drawing into the picture and saves it. initView gives iv_picture and
 * graffiti_view the same aspect-fitted size inside fl_picture, so strokes line up with the image.
 * When something has been drawn, confirming calls showAd(), and the merge and save run from
 * onAdClosed. The merged bitmap replaces mPictureBitmap on the UI thread, a worker thread writes
 * it, and the UI thread then hides loading, shows a toast and finishes. Pen and eraser keep
 * separate widths, both set through one seek bar.
 */
package velsatec.oalga.pic.activty.function

import android.graphics.Color
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.jinggang.dayuying.R
import com.melrivel.pickmedialib.ImageSaver
import kotlinx.android.synthetic.main.activity_fun_graffiti2.*
import velsatec.oalga.pic.App
import velsatec.oalga.pic.ad.AdActivity
import velsatec.oalga.pic.adapter.PictureColorAdapter
import velsatec.oalga.pic.util.ThisUtils
import kotlin.concurrent.thread

class GrafftitActivity : AdActivity() {

    private lateinit var colorAdapter: PictureColorAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_fun_graffiti2
    }

    override fun shouldShowAd(): Boolean {
        return false
    }

    override fun initView() {
        topBar.setTitle("涂鸦").setTextColor(Color.WHITE)
        topBar.addLeftImageButton(R.mipmap.ic_picture_back, R.id.qmui_topbar_item_left_back)
            .setOnClickListener { finish() }
        topBar.addRightImageButton(R.mipmap.ic_picture_fun_sure, R.id.topbar_right_btn)
            .setOnClickListener {
                // Merging and saving are done in onAdClosed; otherwise the screen closes with
                // nothing changed.
                if (graffiti_view.hasDrawn()) {
                    showAd()
                } else {
                    finish()
                }
            }
        if (ThisUtils.mPictureBitmap == null) {
            finish()
            return
        }
        // Adapter positions follow buildColorList order, so position 0 is black and 1 is white.
        colorAdapter = PictureColorAdapter(buildColorList())
        colorAdapter.setOnItemClickListener { _, _, position ->
            if (colorAdapter.setSelectedPosition(position)) {
                graffiti_view.setColor(colorAdapter.selectedItem)
            }
        }
        recycler_picture_color.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        (recycler_picture_color.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_picture_color.adapter = colorAdapter
        bindToolListeners()
        // Posted so fl_picture has its laid-out size. The fit works as in the filter screen: a
        // 3000x4000 picture (ratio 0.75) in a 1080x1080 frame gets width 0.75 * 1080 = 810 and
        // height 1080.
        fl_picture.post {
            val lp = iv_picture.layoutParams
            val pictureRatio = ThisUtils.mPictureBitmap.width.toFloat() / ThisUtils.mPictureBitmap.height
            val frameRatio = fl_picture.width.toFloat() / fl_picture.height
            if (pictureRatio > frameRatio) {
                lp.width = fl_picture.width
                lp.height = (fl_picture.width / pictureRatio).toInt()
            } else {
                lp.width = (pictureRatio * fl_picture.height).toInt()
                lp.height = fl_picture.height
            }
            iv_picture.layoutParams = lp
            iv_picture.setImageBitmap(ThisUtils.mPictureBitmap)
            // The drawing layer copies the picture's size so paintBit matches the displayed image
            // when merged.
            graffiti_view.layoutParams = graffiti_view.layoutParams.also {
                it.width = lp.width
                it.height = lp.height
            }
            // The drawing layer is made visible only after it has been sized.
            graffiti_view.visibility = View.VISIBLE
        }
    }

    override fun onAdClosed() {
        super.onAdClosed()
        // There is no pending flag here, so every call replaces the shared
        // ThisUtils.mPictureBitmap with the merged picture, saves it and finishes. The replacement
        // happens on the UI thread before the worker starts, so the saved bitmap is the new one.
        topBar.post {
            // mergeBitmap gets the current picture and the drawing layer's bitmap; its result
            // becomes the new shared picture.
            ThisUtils.mPictureBitmap = ImageSaver.mergeBitmap(ThisUtils.mPictureBitmap, graffiti_view.paintBit)
            showLoading("正在保存...")
            thread {
                ImageSaver.saveBitmap(
                    this@GrafftitActivity,
                    ThisUtils.mPictureBitmap,
                    App.getContext().getSavePath()
                )
                runOnUiThread {
                    hideLoading()
                    Toast.makeText(this@GrafftitActivity, "保存成功~", Toast.LENGTH_SHORT).show()
                    finish()
                }
            }
        }
    }

    /**
     * Builds 21 colors: black, white, then the 19 parsed hex entries in array order.
     */
    private fun buildColorList(): ArrayList<Int> {
        val list = arrayListOf<Int>()
        list.add(Color.BLACK)
        list.add(Color.WHITE)
        val hexColors = arrayOf(
            "#f44336",
            "#e91e63",
            "#9c27b0",
            "#673ab7",
            "#3f51b5",
            "#2196f3",
            "#03a9f4",
            "#00bcd4",
            "#009688",
            "#4caf50",
            "#8bc34a",
            "#cddc39",
            "#ffeb3b",
            "#ffc107",
            "#ff9800",
            "#ff5722",
            "#795548",
            "#9e9e9e",
            "#607d8b"
        )
        for (index in hexColors.indices) {
            list.add(Color.parseColor(hexColors[index]))
        }
        return list
    }

    private fun bindToolListeners() {
        qib_eraser.setOnClickListener {
            // Tapping the tool that is already selected does nothing.
            if (!qib_eraser.isSelected) {
                qib_graffiti.isSelected = false
                qib_eraser.isSelected = true
                graffiti_view.setEraser(true)
                // The bar shows the eraser's own width minus 5; an eraser width of 20 sets
                // progress to 15.
                seek_bar_size.progress = graffiti_view.eraserWidth.toInt() - 5
            }
        }
        // The pen starts selected, so the first stroke uses graffitiWidth and the chosen color.
        qib_graffiti.isSelected = true
        qib_graffiti.setOnClickListener {
            if (!qib_graffiti.isSelected) {
                qib_eraser.isSelected = false
                qib_graffiti.isSelected = true
                graffiti_view.setEraser(false)
                seek_bar_size.progress = graffiti_view.graffitiWidth.toInt() - 5
            }
        }
        seek_bar_size.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // A width is applied only when the drag ends, not on every progress change. The value
            // goes to whichever tool is active, adding back the 5 taken off when switching, so
            // progress 15 becomes width 20f.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (graffiti_view.isEraser) {
                    graffiti_view.setEraserWidth(seek_bar_size.progress + 5f)
                } else {
                    graffiti_view.setGraffitiWidth(seek_bar_size.progress + 5f)
                }
            }
        })
    }
}

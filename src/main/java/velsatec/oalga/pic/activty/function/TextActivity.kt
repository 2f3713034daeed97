/*
 * Lets the user place text stickers over the shared picture in ThisUtils.mPictureBitmap and then
 * save the merged result. initView wires the top bar, the typeface and color pickers, the alpha
 * seek bar and the add-text button, then sizes the image and sticker overlay once the frame is
 * laid out. Typefaces and colors load on a worker thread and reach the adapters on the UI thread.
 * Each picker change is applied to the currently checked TextSticker and the view is redrawn.
 * onAdClosed flattens the stickers into the picture, writes it to disk and closes the screen.
 */
package velsatec.oalga.pic.activty.function

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.SeekBar
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jinggang.dayuying.R
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.zero.magicshow.stickers.Sticker
import com.zero.magicshow.stickers.StickerUtils
import com.zero.magicshow.stickers.StickerView
import com.zero.magicshow.stickers.TextSticker

import kotlinx.android.synthetic.main.activity_fun_text.*
import kotlin.concurrent.thread

import velsatec.oalga.pic.App
import velsatec.oalga.pic.util.ThisUtils
import velsatec.oalga.pic.ad.AdActivity
import velsatec.oalga.pic.adapter.PictureColorAdapter
import velsatec.oalga.pic.adapter.PictureTypefaceAdapter
import com.melrivel.pickmedialib.ImageSaver

/**
 * 文字
 */
class TextActivity : AdActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_fun_text
    }

    override fun shouldShowAd(): Boolean {
        return false
    }

    override fun initView() {
        topbar.setTitle("文字")
            .setTextColor(Color.WHITE)
        topbar.addLeftImageButton(R.mipmap.ic_picture_back, R.id.qmui_topbar_item_left_back)
            .setOnClickListener { finish() }
        topbar.addRightImageButton(R.mipmap.ic_picture_fun_sure, R.id.topbar_right_btn)
            .setOnClickListener {
                // With no stickers there is nothing to merge, so the screen closes without saving.
                if (sticker_view.hasNoStickers()) {
                    finish()
                } else {
                    showAd()
                }
            }
        // Without a source bitmap nothing can be edited, and the sizing code below divides by its
        // dimensions, so setup stops here.
        if (ThisUtils.mPictureBitmap == null) {
            finish()
            return
        }
        typefaceAdapter = PictureTypefaceAdapter()
        typefaceAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Clicking the already selected typeface does nothing, so the sticker is not
                // resized needlessly.
                if (typefaceAdapter.selectedPosition != position) {
                    typefaceIndex = position
                    typefaceAdapter.setSelectedPosition(typefaceIndex)
                    sticker_view.let {
                        val currentSticker = it.currentSticker
                        if (currentSticker is TextSticker) {
                            currentSticker.setTypeface(typefaceAdapter.getItem(typefaceIndex))
                            // A new typeface changes glyph widths, so the text is re-measured
                            // before the redraw.
                            currentSticker.resizeText()
                            sticker_view.invalidate()
                        }
                    }
                }
            }
        })
        recycler_picture_typeface.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        (recycler_picture_typeface.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        recycler_picture_typeface.adapter = typefaceAdapter

        colorAdapter = PictureColorAdapter()
        colorAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The sticker is recolored only when setSelectedPosition returns true.
                if (colorAdapter.setSelectedPosition(position)) {
                    sticker_view.let {
                        val currentSticker = it.currentSticker
                        if (currentSticker is TextSticker) {
                            currentSticker.setTextColor(colorAdapter.getItem(position))
                            sticker_view.invalidate()
                        }
                    }
                }
            }
        })
        recycler_picture_color.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        (recycler_picture_color.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        recycler_picture_color.adapter = colorAdapter
        seek_bar_alpha.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            // Alpha is applied once, when the drag ends, not on every progress step.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (sticker_view.currentSticker != null) {
                    val currentSticker = sticker_view.currentSticker as TextSticker
                    // The bar is inverted: progress 0 gives alpha 255 (opaque), and progress 55
                    // gives alpha 200.
                    currentSticker.setTextAlpha(255 - seek_bar_alpha.progress)
                    sticker_view.invalidate()
                }
            }
        })
        sticker_view.setOnCheckStickerListener(object : StickerView.OnCheckStickerListener {
            override fun onStickerChecked(sticker: Sticker?) {
                if (sticker is TextSticker) {
                    // When a text sticker is checked, the bar takes the inverse of its alpha, so
                    // the control matches that sticker: alpha 200 sets progress 55.
                    seek_bar_alpha.progress = 255 - sticker.getTextAlpha()
                }
            }
        })

        btn_add_text.setOnClickListener {
            showAddTextDialog()
        }

        loadTypefacesAndColors()

        // Posting defers this until fl_picture has been measured, so its width and height are
        // non-zero.
        fl_picture.post {
            val lp = iv_picture.layoutParams
            val bitmapRatio =
                ThisUtils.mPictureBitmap.width.toFloat() / ThisUtils.mPictureBitmap.height
            // The aspect ratios are compared to decide which side of the frame the picture fills.
            val widerThanFrame = bitmapRatio > fl_picture.width.toFloat() / fl_picture.height
            // Example: a 2000x1000 bitmap (ratio 2.0) in a 1080x1620 frame (ratio 0.67) is wider,
            // giving 1080x540. A 1000x2000 bitmap (ratio 0.5) in the same frame gives 810x1620.
            if (widerThanFrame) {
                lp.width = fl_picture.width
                lp.height = (fl_picture.width / bitmapRatio).toInt()
            } else {
                lp.width = (bitmapRatio * fl_picture.height).toInt()
                lp.height = fl_picture.height
            }
            iv_picture.layoutParams = lp
            iv_picture.setImageBitmap(ThisUtils.mPictureBitmap)
            // The overlay gets the image's exact size, so sticker coordinates line up with the
            // displayed picture when the two bitmaps are merged.
            val lp2 = sticker_view.layoutParams
            lp2.width = lp.width
            lp2.height = lp.height
            sticker_view.layoutParams = lp2
        }

    }

    /**
     * Opens a text-entry dialog whose confirmation adds a sticker using the current color,
     * typeface and inverted seek-bar alpha.
     */
    private fun showAddTextDialog() {
        val builder = QMUIDialog.EditTextDialogBuilder(this)
        builder.apply {
            setTitle("添加文字")
            setPlaceholder("请输入文字")
            addAction("取消", DismissDialogListener)
            addAction("确定") { dialog, index ->
                val text = builder.editText.text.toString()
                when {
                    // Returning here without dismissing keeps the dialog open after the toast.
                    // Whitespace-only text is not empty and is accepted.
                    text.isEmpty() -> {
                        Toast.makeText(this@TextActivity, "请输入文字！", Toast.LENGTH_SHORT).show()
                        return@addAction
                    }
                    else -> {
                        dialog.dismiss()
                        StickerUtils.addTextSticker(sticker_view,
                            text,
                            colorAdapter.selectedItem,
                            typefaceAdapter.selectedItem,
                            255 - seek_bar_alpha.progress)
                    }
                }
            }
            show()
        }
    }

    private lateinit var colorAdapter: PictureColorAdapter
    private lateinit var typefaceAdapter: PictureTypefaceAdapter
    /**
     * Starts at -1 and is set from the clicked position in the typeface listener.
     */
    private var typefaceIndex = -1

    /**
     * Builds the typeface and color lists off the main thread behind a loading indicator, then
     * hands both to the adapters.
     */
    private fun loadTypefacesAndColors() {
        showLoading("")
        thread {
            val typefaces = ArrayList<Typeface>()
            // The default typeface always comes first, so the list has one entry even when the
            // asset folder lists nothing.
            typefaces.add(Typeface.DEFAULT)
            // A null listing is skipped by the safe call, and each file under typeface/ is loaded
            // in listing order.
            assets.list("typeface")
                ?.forEach {
                    println("typeface/$it")
                    typefaces.add(Typeface.createFromAsset(assets, "typeface/$it"))
                }
            // The list holds black, white, then nineteen parsed hex colors: twenty-one entries in
            // this order.
            val colors = ArrayList<Int>().apply {
                add(Color.BLACK)
                add(Color.WHITE)
                arrayOf(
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
                ).forEach {
                    add(Color.parseColor(it))
                }
            }
            // Adapters belong to RecyclerViews, so they are updated and the loading indicator
            // hidden on the UI thread.
            runOnUiThread {
                hideLoading()
                typefaceAdapter.setList(typefaces)
                colorAdapter.setList(colors)
            }
        }
    }

    /**
     * Saving is posted to the UI thread, because the merge reads views and must run there before
     * the file write.
     */
    override fun onAdClosed() {
        super.onAdClosed()
        topbar.post {
            showLoading("正在保存...")
            // Locking the sticker view blocks further edits while the overlay is captured and
            // saved.
            sticker_view.setLocked(true)
            // The shared bitmap is replaced by the merged image, so later readers of
            // ThisUtils.mPictureBitmap see the added text.
            ThisUtils.mPictureBitmap = ImageSaver.mergeBitmap(ThisUtils.mPictureBitmap,
                    sticker_view.createBitmap())
            // Only the disk write runs on a worker thread. The toast and finish return to the UI
            // thread once it completes.
            thread {
                ImageSaver.saveBitmap(this@TextActivity, ThisUtils.mPictureBitmap, App.getContext().savePath)
                runOnUiThread {
                    hideLoading()
                    Toast.makeText(this@TextActivity, "保存成功~", Toast.LENGTH_SHORT).show()
                    finish()
                }
            }
        }
    }


}

/*
 * Combines a user picture with a chosen background into one saved image. The picture goes through
 * Glide into both the filterable magic_image view and ivPicture, sized to fit its container. The
 * background becomes pictureDrawable on ivBackground, driven by DragZoomHelper, with the seek
 * bar's alpha and an optional color matrix from the pattern list. Four bottom panels (layer,
 * alpha, pattern, filter) slide in and out, and back closes an open panel before leaving.
 * Confirming shows an ad; when it closes, a worker thread merges the picture with the background
 * view, saves the result, posts RefreshWorksEvent and finishes.
 */
package velsatec.oalga.pic.activty.function

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.SeekBar
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.jinggang.dayuying.R
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.melrivel.pickmedialib.ImageSaver
import com.melrivel.pickmedialib.entity.MediaPickerParameter
import com.melrivel.pickmedialib.result.contract.MediaPickerContract
import com.zero.magicshow.filter.MagicFilterType
import com.zero.magicshow.widget.DragZoomHelper

import kotlinx.android.synthetic.main.activity_synthesis.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

import velsatec.oalga.pic.App
import velsatec.oalga.pic.ad.AdActivity
import velsatec.oalga.pic.adapter.SynthesisFilterAdapter
import velsatec.oalga.pic.adapter.SynthesisPatternAdapter
import velsatec.oalga.pic.entity.RefreshWorksEvent

import kotlin.concurrent.thread

/**
 * 合成编辑
 */
class SynthesisActivity : AdActivity() {

    companion object {
        /**
         * Passes the picture path as the "Picture" extra that initView requires; a null context
         * starts nothing.
         */
        fun start(context: Context?, picture: String) {
            context?.startActivity<SynthesisActivity>("Picture" to picture)
        }
    }

    /**
     * Seek bar progress, stored inverted as drawable alpha 255 - alpha, so the default 85 gives
     * 170; higher progress makes the background more transparent.
     */
    private var alpha = 85

    private lateinit var patternAdapter: SynthesisPatternAdapter
    private lateinit var filterAdapter: SynthesisFilterAdapter
    private lateinit var pickerPicture: ActivityResultLauncher<MediaPickerParameter>
    /**
     * The loaded background drawable, null until a background loads; alpha changes and pattern
     * clicks touch it only when it is set.
     */
    private var pictureDrawable: Drawable? = null
    private lateinit var mPicture: String
    /**
     * Stays null until a background is picked, and swapping layers is refused while it is null or
     * empty.
     */
    private var backgroundPath: String? = null
    private lateinit var bgTouchListener: DragZoomHelper

    /**
     * Posted to fl_picture_container so its width and height are measured before the fit is
     * computed. showLoading true means a picked picture with a dialog; false means a layer swap,
     * after which the background is reloaded as well.
     */
    private inner class PictureLoader(private val showLoading: Boolean) : Runnable {
        override fun run() {
            if (showLoading)
                showLoading("正在加载图像")
            pictureTarget.let {
                Glide.with(this@SynthesisActivity).asBitmap().load(mPicture).into(it)
            }
        }

        /**
         * 用户的图片
         */
        private val pictureTarget = object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                hideLoading()
                resource.let {
                    val layoutParams = fl_picture.layoutParams
                    // Fits the bitmap inside the container: a 1000x500 bitmap gives scale 2, which
                    // beats an 800x1200 container's ratio of 0.67, so the frame becomes 800 wide
                    // and 800 / 2 = 400 high.
                    val scale = it.width.toFloat() / it.height.toFloat()
                    val fW = fl_picture_container.width.toFloat()
                    val fH = fl_picture_container.height.toFloat()
                    if (scale > fW / fH) {
                        layoutParams.width = fl_picture_container.width
                        layoutParams.height = (fl_picture_container.width / scale).toInt()
                    } else {
                        layoutParams.width = (fl_picture_container.height * scale).toInt()
                        layoutParams.height = fl_picture_container.height
                    }
                    fl_picture.layoutParams = layoutParams
                }
                magic_image.setImageBitmap(resource)
                magic_image.refreshFilter()
                ivPicture.setImageBitmap(resource)
                // After a swap, backgroundPath holds the old picture, so the background is
                // reloaded without a dialog; the failure path does the same so the swap still
                // completes.
                if (!showLoading)
                    loadBackground(false)
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                hideLoading()
                showErrorTip(topBar, "图像有误")
                if (!showLoading)
                    loadBackground(false)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_synthesis
    }

    override fun initView() {
        topBar.setTitle("合成编辑")
        topBar.addLeftImageButton(R.mipmap.ic_picture_back, R.id.qmui_topbar_item_left_back)
            .setOnClickListener {
                doOnBackPressed()
            }
        topBar.addRightImageButton(R.mipmap.ic_picture_fun_sure, R.id.topbar_right_btn)
            .setOnClickListener {
                showAd()
            }
        // Without the extra the activity finishes at once, and none of the lateinit fields or
        // panels below get initialized.
        intent.getStringExtra("Picture")?.let {
            magic_image.setZOrderOnTop(false)
            mPicture = it
            loadPicture(true)
            bgTouchListener = DragZoomHelper(ivBackground)
            // Request code 1 replaces the picture and 2 replaces the background; only the first
            // returned item is used and other codes are ignored. Registration sits in initView so
            // it happens before the activity is started, as the result API requires.
            pickerPicture = registerForActivityResult(MediaPickerContract()) {
                if (it.isSuccess) {
                    it.requestCode.let { type ->
                        when (type) {
                            1 -> {
                                mPicture = it.resultData[0].path
                                loadPicture(true)
                            }
                            2 -> {
                                backgroundPath = it.resultData[0].path
                                loadBackground(true)
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
            initLayerPanel()
            bindAlphaListeners()
            initPatternPanel()
            initFilterPanel()
        } ?: finish()
    }

    /**
     * 绑定透明度面板的事件
     */
    private fun bindAlphaListeners() {
        btnAlpha.setOnClickListener {
            cl_alpha.animateLayer(true)
        }
        alphaBtnBack.setOnClickListener {
            cl_alpha.animateLayer(false)
        }
        alphaBtnTick.setOnClickListener {
            cl_alpha.animateLayer(false)
        }
        seek_bar_alpha.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // Alpha is applied only when the drag ends; with no background yet the value is just
            // stored and used by the next loadBackground.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                alpha = seek_bar_alpha.progress
                if (pictureDrawable != null) {
                    pictureDrawable?.alpha = 255 - alpha
                    ivBackground.setImageDrawable(pictureDrawable)
                }
            }

        })
    }

    private fun loadPicture(showLoading: Boolean) {
        fl_picture_container.post(PictureLoader(showLoading))
    }

    private fun loadBackground(showLoading: Boolean) {
        if (showLoading)
            showLoading("正在加载背景")
        Glide.with(this).load(backgroundPath).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                hideLoading()
                // bg gets a new drawable built from the resource's constant state, while the
                // resource itself becomes pictureDrawable and receives the alpha and color filter.
                bg.setImageDrawable(resource.constantState!!.newDrawable())
                pictureDrawable = resource
                pictureDrawable?.alpha = 255 - alpha
                // Position 0 leaves the background without a color filter; any other selection is
                // reapplied, so a newly loaded background keeps the chosen pattern.
                if (patternAdapter.selectedPosition != 0) {
                    val colorMatrix = ColorMatrix()
                    patternAdapter.selectedItem.let {
                        colorMatrix.set(it.pattern)
                    }
                    pictureDrawable?.colorFilter = ColorMatrixColorFilter(colorMatrix)
                }
                ivBackground.setImageDrawable(pictureDrawable)
                // Posted so fitCenter runs after ivBackground has laid out with the new drawable.
                ivBackground.post {
                    bgTouchListener.fitCenter()
                }
            }

            override fun onLoadCleared(placeholder: Drawable?) {}

            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                hideLoading()
                showErrorTip(topBar, "背景有误")
            }

        })
    }

    /**
     * 初始化图层面板
     */
    private fun initLayerPanel() {
        btnLayer.setOnClickListener {
            cl_layer.animateLayer(true)
        }
        layerBtnBack.setOnClickListener {
            cl_layer.animateLayer(false)
        }
        layerBtnTick.setOnClickListener {
            cl_layer.animateLayer(false)
        }

        btnSelectPicture.setOnClickListener {
            pickerPicture.launch(MediaPickerParameter().apply {
                picture()
                requestCode(1)
            })
        }

        btnSelectBackground.setOnClickListener {
            pickerPicture.launch(MediaPickerParameter().apply {
                picture()
                requestCode(2)
            })
        }

        // 交换图像与背景
        btnChangeLayer.setOnClickListener {
            if (backgroundPath.isNullOrEmpty()) {
                showNormalTip(topBar, "请先选择背景图")
                return@setOnClickListener
            }
            // Swaps the two paths, then loadPicture(false) loads the new picture first and the old
            // picture as background after it.
            val background = backgroundPath.toString()
            backgroundPath = mPicture
            mPicture = background
            loadPicture(false)
        }
    }

    /**
     * 初始化色彩面板
     */
    private fun initPatternPanel() {
        btnPattern.setOnClickListener {
            cl_pattern.animateLayer(true)
        }
        patternBtnBack.setOnClickListener {
            cl_pattern.animateLayer(false)
        }
        patternBtnTick.setOnClickListener {
            cl_pattern.animateLayer(false)
        }
        patternAdapter = SynthesisPatternAdapter()
        patternAdapter.setOnItemClickListener { _, _, position ->
            if (pictureDrawable == null) {
                showNormalTip(topBar, "请先选择背景图")
                return@setOnItemClickListener
            }
            // The matrix is applied only when setSelectedPosition returns true for this position.
            if (patternAdapter.setSelectedPosition(position)) {
                val colorMatrix = ColorMatrix()
                val model = patternAdapter.getItem(position)
                colorMatrix.set(model.pattern)
                pictureDrawable?.colorFilter = ColorMatrixColorFilter(colorMatrix)
                ivBackground.setImageDrawable(pictureDrawable)
            }
        }
        recycler_synthesis_pattern.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        (recycler_synthesis_pattern.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_synthesis_pattern.adapter = patternAdapter
    }

    /**
     * 初始化滤镜面板
     */
    private fun initFilterPanel() {
        btnFilter.setOnClickListener {
            cl_filter.animateLayer(true)
        }
        filterBtnBack.setOnClickListener {
            cl_filter.animateLayer(false)
        }
        filterBtnTick.setOnClickListener {
            cl_filter.animateLayer(false)
        }
        filterAdapter = SynthesisFilterAdapter()
        // Filters act only on magic_image, independent of whether a background is loaded.
        filterAdapter.setOnItemClickListener { _, _, position ->
            if (filterAdapter.setSelectedPosition(position))
                magic_image.setFilter(filterAdapter.getItem(position))
        }
        recycler_synthesis_filter.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        (recycler_synthesis_filter.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_synthesis_filter.adapter = filterAdapter
    }

    /**
     * 菜单项显隐的动画
     */
    private fun View.animateLayer(opened: Boolean) {
        // Panels slide up to open and down to close, each over 200 ms.
        if (opened) {
            QMUIViewHelper.slideIn(this, 200, null, true, QMUIDirection.BOTTOM_TO_TOP)
        } else {
            QMUIViewHelper.slideOut(this, 200, null, true, QMUIDirection.TOP_TO_BOTTOM)
        }
    }

    /**
     * 有面板展开时先收起它并返回false，所有面板都隐藏时返回true
     */
    private fun areAllLayersHidden(): Boolean {
        // Panels are checked in the order layer, alpha, pattern, filter, and only the first
        // visible one is closed per back press.
        val layer = when {
            cl_layer.visibility == View.VISIBLE -> cl_layer
            cl_alpha.visibility == View.VISIBLE -> cl_alpha
            cl_pattern.visibility == View.VISIBLE -> cl_pattern
            cl_filter.visibility == View.VISIBLE -> cl_filter
            else -> return true
        }
        layer.animateLayer(false)
        return false
    }

    /**
     * Saving begins only after the ad closes, with the loading dialog covering the whole save.
     */
    override fun onAdClosed() {
        super.onAdClosed()
        showLoading("正在保存")

        fun saveToGallery() {
            // For any filter other than NONE, capture() is called and the thread waits one second
            // before getBitmap() is read.
            if (magic_image.filterType != MagicFilterType.NONE) {
                magic_image.capture()
                Thread.sleep(1000)
            }
            // The filtered picture bitmap is merged with a bitmap taken from the ivBackground
            // view, so the background's current alpha, color filter and drag or zoom are what get
            // saved.
            val bitmap = ImageSaver.mergeBitmap(magic_image.getBitmap(), ImageSaver.getViewBitmap(ivBackground))
            ImageSaver.saveBitmap(
                this,
                bitmap,
                App.getContext().savePath
            )
            Thread.sleep(500)
            // UI calls return to the main thread; finish() runs only after the save call returns
            // and the event is posted.
            runOnUiThread {
                hideLoading()
                Toast.makeText(this, "保存成功~", Toast.LENGTH_SHORT).show()
                EventBus.getDefault().post(RefreshWorksEvent())
                finish()
            }
        }

        // Runs on a worker thread because the sleeps and the save would otherwise block the UI
        // thread.
        thread {
            saveToGallery()
        }
    }

    override fun onViewsReady() {
        super.onViewsReady()
        // Posted so the permission request runs after topBar's pending layout work.
        topBar.post {
            requestPermission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        }

    }

    override fun doOnBackPressed() {
        // Back leaves the screen only when no panel is open; otherwise it just closes one panel.
        if (areAllLayersHidden())
            super.doOnBackPressed()
    }
}

/*
 * Shows the shared ThisUtils.mPictureBitmap in magic_image, fitted inside fl_picture, and lets the
 * user pick a filter from a horizontal list. The confirm button saves the filtered result and
 * closes the screen. The first three list positions apply at once; later ones are stored in
 * pendingIndex, showAd() is called, and onAdClosed applies the stored choice. Saving runs on a
 * worker thread, then returns to the UI thread to hide loading, toast and finish. initView needs a
 * non-null mPictureBitmap, or it finishes before the adapter exists.
 */
package velsatec.oalga.pic.activty.function

import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.jinggang.dayuying.R
import com.melrivel.pickmedialib.ImageSaver
import com.zero.magicshow.filter.MagicFilterType
import kotlinx.android.synthetic.main.activity_fun_filter.*
import velsatec.oalga.pic.App
import velsatec.oalga.pic.ad.AdActivity
import velsatec.oalga.pic.adapter.CameraFilterAdapter
import velsatec.oalga.pic.util.ThisUtils
import kotlin.concurrent.thread

class FilterActivity : AdActivity() {

    private lateinit var filterAdapter: CameraFilterAdapter
    /**
     * -1 means no deferred filter; any other value is an adapter position waiting for
     * onAdClosed.
     */
    private var pendingIndex = -1

    override fun getLayoutId(): Int {
        return R.layout.activity_fun_filter
    }

    override fun initView() {
        topBar.setTitle("滤镜")
        topBar.addLeftImageButton(R.mipmap.ic_picture_back, R.id.qmui_topbar_item_left_back)
            .setOnClickListener { finish() }
        topBar.addRightImageButton(R.mipmap.ic_picture_fun_sure, R.id.topbar_right_btn)
            .setOnClickListener {
                // With no filter chosen there is nothing to save, so the screen just closes.
                if (magic_image.filterType == MagicFilterType.NONE) {
                    finish()
                } else {
                    showLoading("正在保存...")
                    // The capture, a one-second wait and the file write run off the UI thread;
                    // only the UI updates go back through runOnUiThread.
                    thread {
                        magic_image.capture()
                        Thread.sleep(1000)
                        ImageSaver.saveBitmap(this@FilterActivity, magic_image.bitmap, App.getContext().getSavePath())
                        runOnUiThread {
                            hideLoading()
                            Toast.makeText(this@FilterActivity, "保存成功~", Toast.LENGTH_SHORT).show()
                            finish()
                        }
                    }
                }
            }
        // Returning here leaves filterAdapter unset, but pendingIndex stays -1, so onAdClosed
        // never reaches it.
        if (ThisUtils.mPictureBitmap == null) {
            finish()
            return
        }
        filterAdapter = CameraFilterAdapter()
        filterAdapter.setOnItemClickListener { _, _, position ->
            if (filterAdapter.selectedPosition == position) return@setOnItemClickListener
            // Positions 0 to 2 apply at once. From 3 on, the choice is held in pendingIndex and
            // applied only after showAd().
            if (position < 3) {
                filterAdapter.selectedPosition = position
                magic_image.setFilter(filterAdapter.getItem(position))
            } else {
                pendingIndex = position
                showAd()
            }
        }
        recycler_picture_filter.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        (recycler_picture_filter.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_picture_filter.adapter = filterAdapter
        magic_image.setZOrderOnTop(false)
        // post defers sizing until fl_picture is laid out, so its width and height are no longer
        // zero.
        fl_picture.post {
            val lp = magic_image.layoutParams
            val pictureRatio = ThisUtils.mPictureBitmap.width.toFloat() / ThisUtils.mPictureBitmap.height
            val frameRatio = fl_picture.width.toFloat() / fl_picture.height
            // Aspect-fit: a 4000x3000 picture (ratio 1.333) in a 1080x1440 frame (ratio 0.75)
            // takes the full width, 1080, and height 1080 / 1.333 = 810.
            if (pictureRatio > frameRatio) {
                lp.width = fl_picture.width
                lp.height = (fl_picture.width / pictureRatio).toInt()
            } else {
                lp.width = (pictureRatio * fl_picture.height).toInt()
                lp.height = fl_picture.height
            }
            magic_image.layoutParams = lp
            magic_image.setImageBitmap(ThisUtils.mPictureBitmap)
        }
    }

    override fun onAdClosed() {
        super.onAdClosed()
        // Applies the filter that was picked before showAd()
        if (pendingIndex == -1) return
        // pendingIndex is read and reset inside the posted block, so the choice stays set until
        // the UI thread runs it.
        topBar.post {
            filterAdapter.selectedPosition = pendingIndex
            magic_image.setFilter(filterAdapter.getItem(pendingIndex))
            pendingIndex = -1
        }
    }
}

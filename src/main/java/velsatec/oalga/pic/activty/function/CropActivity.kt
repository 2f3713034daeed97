/*
 * Lets the user crop the bitmap held in ThisUtils.mPictureBitmap, with an aspect ratio chosen from
 * a horizontal list, and then saves it. initView builds the top bar and the ratio list, then sizes
 * the crop view to the bitmap's shape once the container has been measured. The confirm button
 * shows an ad, and onAdClosed stores the cropped bitmap back into the shared field, saves it on a
 * worker thread and finishes the screen.
 */
package velsatec.oalga.pic.activty.function

import android.graphics.Color
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.jinggang.dayuying.R
import com.melrivel.pickmedialib.ImageSaver
import com.zero.magicshow.adapter.CropAdapter
import com.zero.magicshow.adapter.CropRatio
import kotlinx.android.synthetic.main.activity_fun_crop.crop_view as cropImageView
import kotlinx.android.synthetic.main.activity_fun_crop.fl_picture as frameLayout
import kotlinx.android.synthetic.main.activity_fun_crop.recycler_picture_crop as recyclerView
import kotlinx.android.synthetic.main.activity_fun_crop.topBar as topbar
import velsatec.oalga.pic.App
import velsatec.oalga.pic.ad.AdActivity
import velsatec.oalga.pic.util.ThisUtils
import kotlin.concurrent.thread

class CropActivity : AdActivity(){
    override fun getLayoutId(): Int {
        return R.layout.activity_fun_crop
    }

    override fun initView() {
        topbar.setTitle("裁剪")
        topbar.addLeftImageButton(R.mipmap.ic_picture_back, R.id.qmui_topbar_item_left_back).setOnClickListener {
            finish()
        }
        topbar.addRightImageButton(R.mipmap.ic_picture_fun_sure, R.id.topbar_right_btn).setOnClickListener {
            showAd()
        }
        // With nothing to crop the screen closes before the later code dereferences the bitmap
        // with !!.
        if (ThisUtils.mPictureBitmap == null) {
            finish()
            return
        }
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerView.adapter = CropAdapter().apply {
            setSelectedColor(Color.parseColor("#EC9FEB"))
            setNormalColor(Color.BLACK)
            setOnRatioClickListener(object : CropAdapter.OnRatioClickListener {
                override fun onRatioClick(item: CropRatio) {
                    cropImageView.setFixedAspectRatio(item.isFixed)
                    // When item.isFixed is false, the last ratio values set are left untouched.
                    if (item.isFixed) {
                        cropImageView.setAspectRatio(item.aspectX, item.aspectY)
                    }
                }
            })
        }
        // Fit the crop view to the bitmap's aspect ratio inside the container
        frameLayout.post {
            // Runs after layout, so frameLayout reports its measured size.
            val lp = cropImageView.layoutParams
            val bitmapRatio: Float = ThisUtils.mPictureBitmap!!.width.toFloat() / ThisUtils.mPictureBitmap!!.height
            val containerRatio: Float = frameLayout.width.toFloat() / frameLayout.height
            // Example: a 4000×3000 bitmap (ratio 1.33) in a 1080×1500 box (0.72) is wider, giving
            // 1080×810; a 1000×2000 bitmap (0.5) gives 750×1500.
            if (bitmapRatio > containerRatio) {
                lp.width = frameLayout.width
                lp.height = (frameLayout.width / bitmapRatio).toInt()
            } else {
                lp.width = (bitmapRatio * frameLayout.height).toInt()
                lp.height = frameLayout.height
            }
            cropImageView.layoutParams = lp
            cropImageView.setImageBitmap(ThisUtils.mPictureBitmap)
        }
    }

    override fun onAdClosed() {
        super.onAdClosed()
        topbar.post {
            showLoading("正在保存...")

            // Overwrites the shared bitmap with the crop, so whatever reads ThisUtils afterwards
            // gets the cropped image.
            ThisUtils.mPictureBitmap = cropImageView.croppedImage
            // Saving runs off the UI thread; loading, toast and finish go back through
            // runOnUiThread.
            thread {
                ImageSaver.saveBitmap(
                    this@CropActivity,
                    ThisUtils.mPictureBitmap,
                    App.getContext().getSavePath()
                )
                runOnUiThread {
                    hideLoading()
                    Toast.makeText(this@CropActivity, "保存成功~", Toast.LENGTH_SHORT)
                        .show()
                    finish()
                }

            }
        }
    }
}

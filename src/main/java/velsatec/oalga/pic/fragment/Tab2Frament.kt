/*
 * Runs the puzzle tab. It shows a banner ad, three buttons and a four-column grid of puzzle
 * templates. Each button only records a pendingAction code and shows an interstitial ad;
 * onFirstResume later acts on that code on the main thread and then clears it. Choosing a template
 * stores its piece count, mode and theme, then opens the media picker for exactly that many
 * pictures. The result launcher registered in onAttach routes picker results by request code,
 * either to single-photo editing or to the puzzle screen, which receives the stored template
 * values.
 */
package velsatec.oalga.pic.fragment

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.melrivel.pickmedialib.entity.MediaPickerParameter
import com.melrivel.pickmedialib.result.contract.MediaPickerContract
import com.xiaopo.flying.puzzle.PuzzleLayout
import com.xiaopo.flying.puzzle.PuzzleUtils
import com.xiaopo.flying.puzzle.layout.slant.NumberSlantLayout
import com.xiaopo.flying.puzzle.layout.straight.NumberStraightLayout
import com.xiaopo.flying.puzzle.slant.SlantPuzzleLayout
import org.jetbrains.anko.support.v4.startActivity
import velsatec.oalga.pic.R
import velsatec.oalga.pic.activty.MineActivity
import velsatec.oalga.pic.activty.function.PuzzleActivity
import velsatec.oalga.pic.activty.function.PuzzleModelActivity
import velsatec.oalga.pic.activty.function.SynthesisActivity
import velsatec.oalga.pic.ad.AdFragment
import velsatec.oalga.pic.adapter.TemplateAdapter

class Tab2Frament :AdFragment(){

    /**
     * Assigned in onAttach, so every launch happens after attach; using it earlier would throw
     * because it is lateinit.
     */
    private lateinit var pickerMedia:ActivityResultLauncher<MediaPickerParameter>
    /**
     * -1 means nothing is pending; 1 picks one photo, 2 opens the template screen and 3 opens the
     * mine screen. Only onFirstResume reads it.
     */
    var pendingAction = -1
    /**
     * Equals the chosen template's areaCount and stays -1 until a template is clicked.
     */
    private var pieceCount = -1
    /**
     * 0 for a slant layout and 1 for any other layout.
     */
    private var pieceMode = -1
    private var layoutTheme = -1

    /**
     * The layout resource comes from a different package's R class than the view ids used below.
     */
    override fun getLayoutId()= com.jinggang.dayuying.R.layout.fragment_tab2



    override fun initViews() {
        super.initViews()
        showBannerAd(requireView().findViewById<FrameLayout>(R.id.banner_container))
        requireView().findViewById<QMUITopBarLayout>(R.id.top_bar).setTitle("拼图")
        // The button does not navigate here; the navigation runs when onFirstResume reads
        // pendingAction.
        requireView().findViewById<QMUIRadiusImageView2>(R.id.iv_pick_single).setOnClickListener {
            pendingAction = 1
            showInterstitialAd()
        }
        requireView().findViewById<QMUIRadiusImageView2>(R.id.iv_puzzle_model).setOnClickListener {
            pendingAction = 2
            showInterstitialAd()
        }
        requireView().findViewById<QMUIRadiusImageView2>(R.id.iv_mine).setOnClickListener {
            pendingAction = 3
            showInterstitialAd()
        }

        requireView().findViewById<RecyclerView>(R.id.recycler_home).layoutManager =
            GridLayoutManager(mActivity, 4)
        // Each grid cell is a PuzzleLayout, which the click handler casts back from the adapter
        // item.
        val adapter = TemplateAdapter(PuzzleUtils.getTemplateLayouts())
        requireView().findViewById<RecyclerView>(R.id.recycler_home).adapter = adapter
        adapter.setOnItemClickListener(object : com.chad.library.adapter.base.listener.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val puzzleLayout = adapter.getItem(position) as PuzzleLayout
                // If the layout is neither type, layoutTheme keeps the value from the previous
                // selection.
                if (puzzleLayout is NumberSlantLayout) {
                    layoutTheme = puzzleLayout.theme
                } else if (puzzleLayout is NumberStraightLayout) {
                    layoutTheme = puzzleLayout.theme
                }
                // For example, a slant template with 3 areas gives pieceMode 0 and pieceCount 3.
                pieceMode = if (puzzleLayout is SlantPuzzleLayout) 0 else 1 //设置模式
                pieceCount = puzzleLayout.areaCount
                pickerMedia.launch(MediaPickerParameter().apply {
                    picture()
                    // Setting the minimum and maximum to the same count makes the picker ask for
                    // exactly pieceCount pictures, one per template area.
                    minCount(pieceCount)
                    maxCount(pieceCount)
                    requestCode(2)
                })
            }
        })
    }

    override fun onFirstResume() {
        super.onFirstResume()
        // Posting on the view defers the dispatch to the main thread's message queue instead of
        // running it inside the resume callback.
        requireView().findViewById<QMUITopBarLayout>(R.id.top_bar).post {
            when (pendingAction) {
                1 -> pickerMedia.launch(MediaPickerParameter().apply {
                    picture()
                    requestCode(1)
                })
                2 -> startActivity<PuzzleModelActivity>()
                3 -> startActivity<MineActivity>()
                4 -> { //等待选择照片-去拼图界面
                    pickerMedia.launch(MediaPickerParameter().apply {
                        picture()
                        minCount(pieceCount)
                        maxCount(pieceCount)
                        requestCode(2)
                    })
                }
            }
            // The code is reset after dispatch, so a later call does not repeat the same
            // navigation.
            pendingAction = -1
        }
    }
    override fun onAttach(context:Context) {
        super.onAttach(context)
        // The Activity Result API needs registration before the fragment is created, so the
        // launcher is set up here rather than in initViews.
        pickerMedia =registerForActivityResult(
            MediaPickerContract(),
            object : ActivityResultCallback<com.melrivel.pickmedialib.data.MediaPickerResult> {
                override fun onActivityResult(result: com.melrivel.pickmedialib.data.MediaPickerResult) {
                    // Failed or cancelled picks are ignored, and no navigation happens.
                    if (result.isSuccess) {
                        // Branches mirror the requestCode(1) and requestCode(2) values set when launching.
                        when (result.requestCode) {
                            1 -> {
                                // Only the path of the first picked item is passed on.
                                SynthesisActivity.start(
                                    context,
                                    result.resultData[0].path
                                ) //单张照片进行图片处理
                            }
                            // pieceMode, pieceCount and layoutTheme come from the last template
                            // click, so they match the template that launched requestCode 2.
                            2 -> PuzzleActivity.start(
                                    mActivity,
                                    pieceMode,
                                    pieceCount,
                                    layoutTheme,
                                    result.resultData
                                )
                        }
                    }
                }

            })
    }

    /**
     * Only defers to the superclass; no extra cleanup is done here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}

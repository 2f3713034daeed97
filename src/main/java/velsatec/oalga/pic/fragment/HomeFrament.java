/*
 * Runs the home tab: a set of tool buttons and a single-column list of videos, each of which shows
 * an interstitial ad before acting. A tap stores a numeric code, and the runnable posted in
 * onFirstResume reads it. Codes 1 to 8 launch the media picker with the code as request code, and
 * code 9 opens the player for the stored video. The picker callback, registered in onAttach, loads
 * the picked image into the shared ThisUtils.mPictureBitmap and starts the editing activity that
 * matches the returned request code. Views are looked up through a per-fragment cache that is
 * cleared when the view is destroyed.
 */
package velsatec.oalga.pic.fragment;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.melrivel.pickmedialib.entity.MediaPickerParameter;
import com.melrivel.pickmedialib.data.MediaPickerResult;
import com.melrivel.pickmedialib.result.contract.MediaPickerContract;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.HashMap;

import velsatec.oalga.pic.R;
import velsatec.oalga.pic.store.BitmapUtils;
import velsatec.oalga.pic.util.ThisUtils;
import velsatec.oalga.pic.activty.SimplePlayer;
import velsatec.oalga.pic.activty.function.CropActivity;
import velsatec.oalga.pic.activty.function.FilterActivity;
import velsatec.oalga.pic.activty.function.GrafftitActivity;
import velsatec.oalga.pic.activty.function.MattingActivity;
import velsatec.oalga.pic.activty.function.MosaicActivity;
import velsatec.oalga.pic.activty.function.TextActivity;
import velsatec.oalga.pic.activty.function.WatermarkActivity;
import velsatec.oalga.pic.activty.function.XcbActivity;
import velsatec.oalga.pic.ad.AdFragment;
import velsatec.oalga.pic.adapter.VideoAdapter;
import velsatec.oalga.pic.decoration.GridSpaceItemDecoration;
import velsatec.oalga.pic.entity.VideoModel;

/**
 * Home tab. Each tap records what to do in pendingAction, and selectedVideo for videos. The
 * runnable posted from onFirstResume then acts on those fields.
 */
public final class HomeFrament extends AdFragment {

    /**
     * -1 means nothing is pending. 1 to 8 are tool codes that become picker request codes, and 9
     * means play selectedVideo. Any value other than -1 that is below 9 is treated as a tool code.
     */
    private int pendingAction = -1;
    /**
     * Created with the fragment itself; setList in initViews replaces its data.
     */
    private final VideoAdapter videoAdapter = new VideoAdapter();
    /**
     * Null until onAttach registers it, and the runnable checks for null before launching.
     */
    private ActivityResultLauncher<MediaPickerParameter> mediaPickerLauncher;
    /**
     * Read only when pendingAction is 9, and cleared together with it.
     */
    private VideoModel selectedVideo;
    /**
     * Created lazily by findCachedViewById and emptied in onDestroyView, so views from a destroyed
     * hierarchy are not returned.
     */
    private HashMap<Integer, View> viewCache;
    @Override
    protected int getLayoutId() {
        return com.jinggang.dayuying.R.layout.fragment_home_ui;
    }

    @Override
    protected void initViews() {
        // Every lookup here goes through findCachedViewById, which returns null when getView() is
        // null, so these chained calls need the root view to exist.
        showBannerAd((FrameLayout) findCachedViewById(R.id.fl));
        ((QMUITopBarLayout) findCachedViewById(R.id.qmuiTopBarLayout)).setTitle("首页");

        // Code 1 becomes request code 1, which the picker callback maps to MattingActivity.
        findCachedViewById(R.id.ib_gallery).setOnClickListener(v->{
            pendingAction=1;
            showInterstitialAd();
        });
        // Code 5 also goes through the picture picker, and the callback maps it to MosaicActivity.
        findCachedViewById(R.id.qib_video).setOnClickListener(view -> {
            pendingAction=5;
            showInterstitialAd();
        });

        // Code 2 is mapped to FilterActivity after a pick.
        findCachedViewById(R.id.ib_matting).setOnClickListener(view -> {
            pendingAction=2;
            showInterstitialAd();
        });
        // Code 3 is mapped to XcbActivity after a pick.
        findCachedViewById(R.id.ib_picture).setOnClickListener(view -> {
            pendingAction=3;
            showInterstitialAd();
        });
        // Code 4 is mapped to GrafftitActivity after a pick.
        findCachedViewById(R.id.ib_salon).setOnClickListener(view -> {
            pendingAction=4;
            showInterstitialAd();
        });
        findCachedViewById(R.id.ib_watermark).setOnClickListener(view -> {
            // Code 6 maps to WatermarkActivity after a pick.
            pendingAction=6;
            showInterstitialAd();
        });
        findCachedViewById(R.id.ib_text).setOnClickListener(view -> {
            // Code 7 maps to TextActivity after a pick.
            pendingAction=7;
            showInterstitialAd();
        });
        findCachedViewById(R.id.ib_crop).setOnClickListener(view -> {
            // Code 8 maps to CropActivity after a pick.
            pendingAction=8;
            showInterstitialAd();
        });

        // Data comes from the fixed catalogue, and a click's position indexes this same list.
        videoAdapter.setList(VideoModel.getVideos());
        RecyclerView videoRv = (RecyclerView) findCachedViewById(R.id.videoRv);
        // Span count 1 makes the grid a single column.
        videoRv.setLayoutManager(new GridLayoutManager(mActivity, 1));
        videoRv.setAdapter(videoAdapter);
        // Both spacing values are converted from 10 dp to pixels, for example 30 px on a screen
        // with density 3.
        videoRv.addItemDecoration(new GridSpaceItemDecoration(1, QMUIDisplayHelper.dp2px(context, 10), QMUIDisplayHelper.dp2px(context, 10)));
        videoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Code 9 is the only value that is not below 9, so the runnable sends it to the
                // player branch instead of the picker.
                pendingAction=9;
                // Stored now because the item is needed later, when the posted runnable runs.
                selectedVideo=videoAdapter.getItem(position);
                showInterstitialAd();
            }
        });
    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
        // Posting to a view's queue runs the check on the main thread after the current message
        // rather than inside onFirstResume itself.
        findCachedViewById(R.id.qmuiTopBarLayout).post(new Runnable() {
            @Override
            public void run() {
                // Example: after a tap on the watermark button, pendingAction is 6, so a picture
                // picker is launched with request code 6.
                if (pendingAction != -1) {
                    if(pendingAction<9){
                        //工具
                        // If no launcher is registered, the action is dropped, because
                        // pendingAction is reset below regardless.
                        if (mediaPickerLauncher != null) {
                            MediaPickerParameter request=new MediaPickerParameter();
                            request.picture();
                            // The request code carries the tool choice through the picker, because
                            // pendingAction is reset before the result comes back.
                            request.requestCode(pendingAction);
                            mediaPickerLauncher.launch(request);
                        }
                    }else {
                        // With no stored video, nothing is played and the action is simply
                        // cleared.
                        if(selectedVideo!=null){
                            SimplePlayer.start(mActivity,selectedVideo.name,selectedVideo.rawId);
                        }
                    }
                }
                // Reset on every run, whether or not an action was pending, so one tap triggers at
                // most one action.
                pendingAction = -1;
                selectedVideo=null;
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered in onAttach, before the fragment is created, as the Activity Result API
        // requires; registering after the fragment has started would throw.
        mediaPickerLauncher =
                registerForActivityResult(
                        new MediaPickerContract(),
                        new ActivityResultCallback<MediaPickerResult>() {
                            @Override
                            public void onActivityResult(MediaPickerResult pickerResult) {
                                // A cancelled pick does nothing and leaves ThisUtils.mPictureBitmap
                                // unchanged.
                                if (pickerResult.isSuccess()) {
                                    // Only the first picked item is used. It is loaded at half of
                                    // the screen size, so 1080 and 2340 give 540 and 1170. It is
                                    // assigned before the switch, so it is replaced even when no
                                    // case matches.
                                    ThisUtils.mPictureBitmap = BitmapUtils.loadScaled(pickerResult.getResultData().get(0).getPath(), QMUIDisplayHelper.getScreenWidth(mActivity)/2,
                                            QMUIDisplayHelper.getScreenHeight(mActivity)/2);
                                    // The request code is the pendingAction value sent with the
                                    // picker request, so each code from 1 to 8 reaches exactly one
                                    // activity.
                                    switch (pickerResult.getRequestCode()){
                                        case 1:
                                            // No extras are passed, so the picked image reaches
                                            // these activities only through
                                            // ThisUtils.mPictureBitmap.
                                            AnkoInternals.internalStartActivity(requireActivity(), MattingActivity.class, new Pair[0]);
                                            break;
                                        case 2:
                                            AnkoInternals.internalStartActivity(requireActivity(), FilterActivity.class, new Pair[0]);
                                            break;
                                        case 3:
                                            AnkoInternals.internalStartActivity(requireActivity(), XcbActivity.class, new Pair[0]);
                                            break;
                                        case 4:
                                            AnkoInternals.internalStartActivity(requireActivity(), GrafftitActivity.class, new Pair[0]);
                                            break;
                                        case 5:
                                            AnkoInternals.internalStartActivity(requireActivity(), MosaicActivity.class, new Pair[0]);
                                            break;
                                        case 6:
                                            AnkoInternals.internalStartActivity(requireActivity(), WatermarkActivity.class, new Pair[0]);
                                            break;
                                        case 7:
                                            AnkoInternals.internalStartActivity(requireActivity(), TextActivity.class, new Pair[0]);
                                            break;
                                        case 8:
                                            AnkoInternals.internalStartActivity(requireActivity(), CropActivity.class, new Pair[0]);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the cached views so that a later view hierarchy is looked up afresh.
        clearFindViewByIdCache();
    }

    public void clearFindViewByIdCache() {
        HashMap<Integer, View> map = viewCache;
        if (map != null) {
            map.clear();
        }
    }

    // Looks a view up in the fragment's root once and caches it by id
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // A missing entry and a cached null look the same, so a failed lookup is retried on the
        // next call.
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            // Before the view exists or after it is destroyed, nothing is cached and null is
            // returned.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

}

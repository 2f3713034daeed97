/*
 * Puzzle menu screen with a header holding two splicing buttons and a 4-column grid of
 * PuzzleLayout templates. Each of these opens a picture picker through one shared
 * ActivityResultLauncher. The request code on the picker options tells the result callback where
 * to go: codes 1 and 2 open SplicingActivity with modes 2 and 1, and code 3 opens PuzzleActivity
 * with the template fields stored at click time. The launcher is registered in initView, and the
 * header and grid are built later in a posted runnable.
 */
package velsatec.oalga.pic.activty.function;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jinggang.dayuying.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.melrivel.pickmedialib.data.MediaPickerResult;
import com.melrivel.pickmedialib.entity.MediaPickerParameter;
import com.melrivel.pickmedialib.result.contract.MediaPickerContract;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.layout.slant.NumberSlantLayout;
import com.xiaopo.flying.puzzle.layout.straight.NumberStraightLayout;
import com.xiaopo.flying.puzzle.slant.SlantPuzzleLayout;

import java.util.HashMap;

import velsatec.oalga.pic.ad.AdActivity;
import velsatec.oalga.pic.adapter.PicturePuzzleAdapter;

@SuppressLint("all")
public final class PuzzleModelActivity extends AdActivity {
    private HashMap<Integer, View> viewCache;
    private ActivityResultLauncher<MediaPickerParameter> pickerLauncher;

    /**
     * The grid click stores the template choice here, and the picker callback reads it back; each
     * is -1 until a template is clicked.
     */
    private int pickType = -1;
    private int pieceCount = -1;
    private int layoutTheme = -1;

    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fun_puzzle_model;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) this.findViewCached(R.id.topbar))
                .setTitle("拼图");
        ((QMUITopBarLayout) findViewCached(R.id.topbar))
                .addLeftImageButton(R.mipmap.ic_picture_back, R.id.qmui_topbar_item_left_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {

                        finish();
                    }
                });
        // Android requires registerForActivityResult before the activity reaches STARTED, so it is
        // called during initView rather than inside a click handler.
        pickerLauncher = registerForActivityResult(new MediaPickerContract(), new ActivityResultCallback<MediaPickerResult>() {

            @Override
            public void onActivityResult(MediaPickerResult result) {
                // Cancelled or failed picks do nothing, and so do unknown request codes.
                if (result.isSuccess()) {
                    int requestCode = result.getRequestCode();
                    switch (requestCode) {
                        case 1:
                            // The numbers cross over: request code 1 from the vertical button
                            // passes 2, and code 2 from the horizontal button passes 1.
                            SplicingActivity.Companion.start(PuzzleModelActivity.this, 2, result.getResultData());
                            break;
                        case 2:
                            SplicingActivity.Companion.start(PuzzleModelActivity.this, 1, result.getResultData());
                            break;
                        case 3:
                            // The template fields were set in onItemClick just before launch, so
                            // they describe the template whose pictures just came back.
                            PuzzleActivity.Companion.start(PuzzleModelActivity.this, pickType, pieceCount, layoutTheme, result.getResultData());
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        findViewCached(R.id.topbar)
                .post(new Runnable() {
                    @Override
                    public final void run() {
                        // Deferred with post, so the header and grid are built in a later UI
                        // message after initView has returned.
                        addHeader();
                    }
                });
    }

    private void addHeader() {
        // Inflated with a null parent, so the header root's XML layout params are not applied; the
        // adapter takes the view as its header.
        View view = LayoutInflater.from(this).inflate(R.layout.item_picture_puzzle_header, null);
        view.findViewById(R.id.qib_splicing_vertical).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (pickerLauncher != null) {
                    MediaPickerParameter options = new MediaPickerParameter();
                    // Both splicing buttons accept 2 to 9 pictures and differ only in request
                    // code.
                    options.picture();
                    options.minCount(2);
                    options.maxCount(9);
                    options.requestCode(1);
                    pickerLauncher.launch(options);
                }
            }
        });
        view.findViewById(R.id.qib_splicing_horizontal).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (pickerLauncher != null) {
                    MediaPickerParameter options = new MediaPickerParameter();
                    options.picture();
                    options.minCount(2);
                    options.maxCount(9);
                    options.requestCode(2);
                    pickerLauncher.launch(options);
                }
            }
        });

        PicturePuzzleAdapter picturePuzzleAdapter = new PicturePuzzleAdapter();
        picturePuzzleAdapter.addHeaderView(view);
        picturePuzzleAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                PuzzleLayout item = picturePuzzleAdapter.getItem(position);

                // Only NumberSlantLayout and NumberStraightLayout supply a theme; for any other
                // item, layoutTheme keeps its earlier value.
                if (item instanceof NumberSlantLayout) {
                    layoutTheme = ((NumberSlantLayout) item).getTheme();
                } else if (item instanceof NumberStraightLayout) {
                    layoutTheme = ((NumberStraightLayout) item).getTheme();
                }
                // pickType is 0 for a SlantPuzzleLayout and 1 for anything else.
                pickType = item instanceof SlantPuzzleLayout ? 0 : 1;
                pieceCount = item.getAreaCount();
                if (pickerLauncher != null) {
                    MediaPickerParameter options = new MediaPickerParameter();
                    options.picture();
                    // Min and max are both the area count, so a template with 4 areas makes the
                    // picker require exactly 4 pictures.
                    options.minCount(pieceCount);
                    options.maxCount(pieceCount);
                    options.requestCode(3);
                    pickerLauncher.launch(options);
                }
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.recycler_picture_puzzle);
        // Four templates per row; the header sits above the grid items.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(picturePuzzleAdapter);
    }
}

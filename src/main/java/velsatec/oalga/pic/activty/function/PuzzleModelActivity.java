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
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.melrivel.pickmedialib.entity.MediaPickerParameter;
import com.melrivel.pickmedialib.result.contract.MediaPickerContract;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.layout.slant.NumberSlantLayout;
import com.xiaopo.flying.puzzle.layout.straight.NumberStraightLayout;
import com.xiaopo.flying.puzzle.slant.SlantPuzzleLayout;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import velsatec.oalga.pic.ad.AdActivity;
import velsatec.oalga.pic.adapter.PicturePuzzleAdapter;

@SuppressLint("all")
public final class PuzzleModelActivity extends AdActivity {
    private HashMap viewCache;
    private ActivityResultLauncher<MediaPickerParameter> pickerLauncher;

    private int pickType = -1;
    private int pieceCount = -1;
    private int pieceIndex = -1;

    public View findViewCached(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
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
        pickerLauncher = registerForActivityResult(new MediaPickerContract(), new ActivityResultCallback<com.melrivel.pickmedialib.data.MediaPickerResult>() {

            @Override
            public void onActivityResult(com.melrivel.pickmedialib.data.MediaPickerResult result) {
                if (result.isSuccess()) {
                    int requestCode = result.getRequestCode();
                    switch (requestCode) {
                        case 1:
                            SplicingActivity.Companion.start(PuzzleModelActivity.this, 2, result.getResultData());
                            break;
                        case 2:
                            SplicingActivity.Companion.start(PuzzleModelActivity.this, 1, result.getResultData());
                            break;
                        case 3:
                            PuzzleActivity.Companion.start(PuzzleModelActivity.this, pickType, pieceCount, pieceIndex, result.getResultData());
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        ((QMUITopBarLayout) findViewCached(R.id.topbar))
                .post(new Runnable() {
                    @Override
                    public final void run() {
                        addHeader();
                    }
                });
    }

    private void addHeader() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_picture_puzzle_header, null);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        ((QMUIAlphaImageButton) view.findViewById(R.id.qib_splicing_vertical)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ActivityResultLauncher launcher = pickerLauncher;
                if (launcher != null) {
                    MediaPickerParameter options = new MediaPickerParameter();
                    options.picture();
                    options.minCount(2);
                    options.maxCount(9);
                    options.requestCode(1);
                    launcher.launch(options);
                }
            }
        });
        ((QMUIAlphaImageButton) view.findViewById(R.id.qib_splicing_horizontal)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ActivityResultLauncher launcher = pickerLauncher;
                if (launcher != null) {
                    MediaPickerParameter options = new MediaPickerParameter();
                    options.picture();
                    options.minCount(2);
                    options.maxCount(9);
                    options.requestCode(2);
                    launcher.launch(options);
                }
            }
        });

        PicturePuzzleAdapter picturePuzzleAdapter = new PicturePuzzleAdapter();
        picturePuzzleAdapter.addHeaderView(view);
        picturePuzzleAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                PuzzleLayout item = picturePuzzleAdapter.getItem(position);

                if (item instanceof NumberSlantLayout) {
                    pieceIndex = ((NumberSlantLayout) item).getTheme();
                } else if (item instanceof NumberStraightLayout) {
                    pieceIndex = ((NumberStraightLayout) item).getTheme();
                }
                pickType = item instanceof SlantPuzzleLayout ? 0 : 1;
                pieceCount = item.getAreaCount();
                ActivityResultLauncher launcher = pickerLauncher;
                if (launcher != null) {
                    MediaPickerParameter options = new MediaPickerParameter();
                    options.picture();
                    options.minCount(pieceCount);
                    options.maxCount(pieceCount);
                    options.requestCode(3);
                    launcher.launch(options);
                }
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.recycler_picture_puzzle);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recycler_picture_puzzle");
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        RecyclerView recyclerView2 = (RecyclerView) findViewCached(R.id.recycler_picture_puzzle);
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "recycler_picture_puzzle");
        recyclerView2.setAdapter(picturePuzzleAdapter);
    }
}

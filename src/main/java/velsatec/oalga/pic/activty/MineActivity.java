/*
 * Lists the saved works as a three-column grid. initView reads the save folder once through
 * listWorks and registers with EventBus. Whenever a RefreshWorksEvent is posted, as saveAndFinish
 * does after an editor save, onRefresh rebuilds the list. onDestroy undoes the registration so the
 * bus drops this activity.
 */
package velsatec.oalga.pic.activty;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jinggang.dayuying.R;
import com.melrivel.pickmedialib.model.MediaModel;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import velsatec.oalga.pic.App;
import velsatec.oalga.pic.ad.AdActivity;
import velsatec.oalga.pic.adapter.WorksAdapter;
import velsatec.oalga.pic.decoration.GridSpaceItemDecoration;
import velsatec.oalga.pic.entity.RefreshWorksEvent;

/**
 * 我的作品: the pictures in the save folder, newest first, listed again after each save.
 */
public class MineActivity extends AdActivity {
    private WorksAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    protected void initView() {
        QMUITopBarLayout topbar = findViewById(R.id.topbar);
        topbar.setTitle("我的作品");
        topbar.addLeftImageButton(R.mipmap.ic_picture_back, R.id.qmui_topbar_item_left_back)
                .setOnClickListener(v -> finish());
        int gap = QMUIDisplayHelper.dp2px(this, 8);
        RecyclerView recycler = findViewById(R.id.recycler_mine);
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        // The decoration gets the same span count as the layout manager, and the same 8dp gap is
        // passed for both spacings.
        recycler.addItemDecoration(new GridSpaceItemDecoration(3, gap, gap));
        adapter = new WorksAdapter(listWorks());
        recycler.setAdapter(adapter);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers on the main thread even when the event is posted from elsewhere, so
     * the adapter can be updated here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshWorksEvent e) {
        adapter.setList(listWorks());
    }

    /** The files in the save folder, newest first. */
    private List<MediaModel> listWorks() {
        File[] files = new File(App.getContext().getSavePath()).listFiles();
        // Files are sorted by modification time in descending order. A file saved at 2000 ms is
        // listed before one saved at 1000 ms.
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<MediaModel> list = new ArrayList<>();
        for (File file : files) {
            list.add(new MediaModel(file.getPath()));
        }
        return list;
    }
}

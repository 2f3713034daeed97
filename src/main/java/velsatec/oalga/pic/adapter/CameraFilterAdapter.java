package velsatec.oalga.pic.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jinggang.dayuying.R;
import com.zero.magicshow.a.b.a;
import com.zero.magicshow.b.b.c.b;

import java.util.Arrays;

public class CameraFilterAdapter extends BaseCheckPositionAdapter<b, BaseViewHolder> {
    public CameraFilterAdapter() {
        this(0);
    }

    /**
     * i is the initially selected index into a.a. The no-arg constructor selects the first entry.
     */
    public CameraFilterAdapter(int i) {
        super(R.layout.item_camera_filter, Arrays.asList(a.a));
        selectedPosition = i;
    }

    @Override
    protected void convert(BaseViewHolder helper, b item) {
        helper.setImageResource(R.id.qiv2_item, com.zero.magicshow.a.b.b.c(item));
        helper.setText(R.id.tv_item, com.zero.magicshow.a.b.b.b(item));
        // getItemPosition finds the first equal item, so only that row shows the check mark.
        helper.setVisible(R.id.iv_item, selectedPosition == getItemPosition(item));
    }
}

/*
 * Shows color swatches and marks one of them as selected. Both constructors select the first
 * swatch.
 */
package velsatec.oalga.pic.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jinggang.dayuying.R;

import java.util.List;

public class PictureColorAdapter extends BaseCheckPositionAdapter<Integer, BaseViewHolder> {
    public PictureColorAdapter() {
        super(R.layout.item_picture_color);
        this.selectedPosition = 0;
    }

    public PictureColorAdapter(List<Integer> list) {
        super(R.layout.item_picture_color, list);
        this.selectedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // The item is a color int applied as the background, not a color resource ID.
        helper.setBackgroundColor(R.id.qiv2_item2, item);
        // The overlay is shown only on the row whose index matches the selection.
        helper.setVisible(R.id.qiv2_item1, getItemPosition(item) == selectedPosition);
    }
}

/*
 * Lists every entry of FilterTypeHelper.FILTER_TYPES as a thumbnail with a name, and shows a
 * marker view on the selected filter.
 */
package velsatec.oalga.pic.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jinggang.dayuying.R;
import com.zero.magicshow.filter.FilterTypeHelper;
import com.zero.magicshow.filter.MagicFilterType;

import java.util.Arrays;

public class CameraFilterAdapter extends BaseCheckPositionAdapter<MagicFilterType, BaseViewHolder> {
    public CameraFilterAdapter() {
        this(0);
    }

    /**
     * selected is the initially selected index into FilterTypeHelper.FILTER_TYPES. The no-arg constructor selects the first entry.
     */
    public CameraFilterAdapter(int selected) {
        // Arrays.asList gives a fixed-size list backed by the array, so items cannot be added to
        // or removed from this adapter's data.
        super(R.layout.item_camera_filter, Arrays.asList(FilterTypeHelper.FILTER_TYPES));
        selectedPosition = selected;
    }

    @Override
    protected void convert(BaseViewHolder helper, MagicFilterType item) {
        helper.setImageResource(R.id.qiv2_item, FilterTypeHelper.getThumbnail(item));
        helper.setText(R.id.tv_item, FilterTypeHelper.getName(item));
        // The index comes from looking the item up in the list, not from the holder, and is then
        // compared with the selection.
        helper.setVisible(R.id.iv_item, selectedPosition == getItemPosition(item));
    }
}

/*
 * Lists all FILTER_TYPES with thumbnails and names. The selected name is shown in colorPrimary and
 * all the others in white. The selection starts on the first filter because this constructor
 * leaves selectedPosition at 0.
 */
package velsatec.oalga.pic.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jinggang.dayuying.R;
import com.zero.magicshow.filter.FilterTypeHelper;
import com.zero.magicshow.filter.MagicFilterType;

import java.util.Arrays;

public class SynthesisFilterAdapter extends BaseCheckPositionAdapter<MagicFilterType, BaseViewHolder> {
    public SynthesisFilterAdapter() {
        super(R.layout.item_synthesis_pattern, Arrays.asList(FilterTypeHelper.FILTER_TYPES));
    }

    @Override
    protected void convert(BaseViewHolder helper, MagicFilterType item) {
        helper.setImageResource(R.id.qiv2_item, FilterTypeHelper.getThumbnail(item));
        TextView view = helper.getView(R.id.tv_item);
        view.setText(FilterTypeHelper.getName(item));
        // This comparison is the only selection cue, so a setSelectedPosition refresh changes only
        // the text color.
        view.setTextColor(getItemPosition(item) == selectedPosition ?
                ContextCompat.getColor(getContext(), R.color.colorPrimary) : Color.WHITE);
    }
}

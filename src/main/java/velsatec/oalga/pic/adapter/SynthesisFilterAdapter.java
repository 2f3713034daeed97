package velsatec.oalga.pic.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jinggang.dayuying.R;
import com.zero.magicshow.a.b.a;
import com.zero.magicshow.b.b.c.b;

import java.util.Arrays;

/**
 * The constructor never sets selectedPosition, so the int default 0 selects the first filter.
 */
public class SynthesisFilterAdapter extends BaseCheckPositionAdapter<b, BaseViewHolder> {
    public SynthesisFilterAdapter() {
        super(R.layout.item_synthesis_pattern, Arrays.asList(a.a));
    }

    @Override
    protected void convert(BaseViewHolder helper, b item) {
        helper.setImageResource(R.id.qiv2_item, com.zero.magicshow.a.b.b.c(item));
        TextView view = helper.getView(R.id.tv_item);
        view.setText(com.zero.magicshow.a.b.b.b(item));
        // -1 is the color int for opaque white, used for unselected labels.
        view.setTextColor(getItemPosition(item) == selectedPosition ?
                ContextCompat.getColor(getContext(), R.color.colorPrimary) : -1);
    }
}

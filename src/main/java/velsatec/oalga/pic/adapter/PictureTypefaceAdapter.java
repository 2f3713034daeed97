/*
 * Shows sample text in each Typeface, with the first entry selected at the start.
 */
package velsatec.oalga.pic.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jinggang.dayuying.R;

public class PictureTypefaceAdapter extends BaseCheckPositionAdapter<Typeface, BaseViewHolder> {
    public PictureTypefaceAdapter() {
        super(R.layout.item_picture_typeface);
        this.selectedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, Typeface item) {
        TextView view = helper.getView(R.id.tv_item);
        view.setTypeface(item);
        // Chooses the selected or the normal background image for the row, according to whether
        // its index matches selectedPosition.
        view.setBackgroundResource(selectedPosition == getItemPosition(item) ? R.mipmap.ic_typeface_sel : R.mipmap.ic_typeface_nor);
    }
}

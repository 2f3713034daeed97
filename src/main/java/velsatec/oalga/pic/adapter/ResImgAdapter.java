/*
 * Shows a list of drawable resource IDs as images, with no item selected at the start.
 */
package velsatec.oalga.pic.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jinggang.dayuying.R;

import java.util.List;

public class ResImgAdapter extends BaseCheckPositionAdapter<Integer, BaseViewHolder> {
    public ResImgAdapter(int layoutResId, List<Integer> data) {
        super(layoutResId, data);
        // -1 means nothing is selected. convert draws no highlight, so the selection shows only
        // through the getters.
        this.selectedPosition = -1;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_item, item);
    }
}

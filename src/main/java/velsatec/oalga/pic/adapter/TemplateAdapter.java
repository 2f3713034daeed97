/*
 * Shows each given layout as a non-interactive puzzle preview, then adds a label and an icon
 * chosen by row position. Positions 0 to 7 each map to a fixed ordinal label and to the matching
 * tab2_pt1 to tab2_pt8 image. Any other position leaves the text and the image as they already
 * were in the reused holder.
 */
package velsatec.oalga.pic.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jinggang.dayuying.R;
import com.xiaopo.flying.puzzle.PuzzleView;
import com.xiaopo.flying.puzzle.SquarePuzzleView;
import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.List;

public class TemplateAdapter extends BaseQuickAdapter<PuzzleLayout, BaseViewHolder> {
    public TemplateAdapter(List<PuzzleLayout> list) {
        super(R.layout.item_mb, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PuzzleLayout item) {
        PuzzleView itemPuzzle = (SquarePuzzleView) helper.getView(R.id.item_puzzle);
        itemPuzzle.setNeedDrawLine(true);
        itemPuzzle.setNeedDrawOuterLine(true);
        itemPuzzle.setTouchEnable(false);
        itemPuzzle.setPuzzleLayout(item);
        // The label follows the row position, not the layout item. Position 2, for example, gets
        // the third label and tab2_pt3. RecyclerView's NO_POSITION (-1) falls through to the
        // default case.
        switch (helper.getAdapterPosition()) {
            case 0:
                helper.setText(R.id.tv, "模板一");
                helper.setImageResource(R.id.iv, R.mipmap.tab2_pt1);
                return;
            case 1:
                helper.setText(R.id.tv, "模板二");
                helper.setImageResource(R.id.iv, R.mipmap.tab2_pt2);
                return;
            case 2:
                helper.setText(R.id.tv, "模板三");
                helper.setImageResource(R.id.iv, R.mipmap.tab2_pt3);
                return;
            case 3:
                helper.setText(R.id.tv, "模板四");
                helper.setImageResource(R.id.iv, R.mipmap.tab2_pt4);
                return;
            case 4:
                helper.setText(R.id.tv, "模板五");
                helper.setImageResource(R.id.iv, R.mipmap.tab2_pt5);
                return;
            case 5:
                helper.setText(R.id.tv, "模板六");
                helper.setImageResource(R.id.iv, R.mipmap.tab2_pt6);
                return;
            case 6:
                helper.setText(R.id.tv, "模板七");
                helper.setImageResource(R.id.iv, R.mipmap.tab2_pt7);
                return;
            case 7:
                helper.setText(R.id.tv, "模板八");
                helper.setImageResource(R.id.iv, R.mipmap.tab2_pt8);
                return;
            default:
                return;
        }
    }
}

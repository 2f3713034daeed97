/*
 * Binds each layout to a SquarePuzzleView and turns on line drawing before the layout is assigned.
 */
package velsatec.oalga.pic.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jinggang.dayuying.R;
import com.xiaopo.flying.puzzle.PuzzleView;
import com.xiaopo.flying.puzzle.SquarePuzzleView;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzleUtils;

/**
 * Lists the layouts from PuzzleUtils.getAllPuzzleLayouts(). Each one is drawn as a non-interactive preview with inner and
 * outer lines.
 */
public class PicturePuzzleAdapter extends BaseQuickAdapter<PuzzleLayout, BaseViewHolder> {
    public PicturePuzzleAdapter() {
        super(R.layout.item_picture_puzzle, PuzzleUtils.getAllPuzzleLayouts());
    }

    @Override
    protected void convert(BaseViewHolder helper, PuzzleLayout item) {
        // The cast requires item_puzzle to be a SquarePuzzleView in the layout. Any other view
        // type throws ClassCastException.
        PuzzleView itemPuzzle = (SquarePuzzleView) helper.getView(R.id.item_puzzle);
        itemPuzzle.setNeedDrawLine(true);
        itemPuzzle.setNeedDrawOuterLine(true);
        // Touch is disabled so the preview cannot be dragged or edited from inside the list.
        itemPuzzle.setTouchEnable(false);
        itemPuzzle.setPuzzleLayout(item);
    }
}

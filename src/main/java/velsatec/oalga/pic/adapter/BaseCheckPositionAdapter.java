/*
 * Base class for adapters that show a single selected row. Each subclass compares an item's index
 * with selectedPosition inside convert to draw its highlight. setSelectedPosition moves the
 * selection and redraws only the old row and the new row. The field starts at Java's default of 0
 * unless a subclass constructor overrides it.
 */
package velsatec.oalga.pic.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseCheckPositionAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    // -1 means no item is selected.
    protected int selectedPosition;

    public BaseCheckPositionAdapter(int layoutResId) {
        super(layoutResId);
    }

    public BaseCheckPositionAdapter(int layoutResId, List<T> list) {
        super(layoutResId, list);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public T getSelectedItem() {
        // Returns null for -1, and also when the list has shrunk below a stored index.
        if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
            return getItem(selectedPosition);
        }
        return null;
    }

    /**
     * Returns false and redraws nothing when the position is unchanged or past the end. With 3
     * items, position 3 is rejected because 3 > 2. Passing -1 clears the selection.
     */
    public boolean setSelectedPosition(int position) {
        if (selectedPosition == position) {
            return false;
        }
        if (position > getItemCount() - 1) {
            return false;
        }
        int previous = selectedPosition;
        selectedPosition = position;
        // Refresh both the previously and the newly selected rows.
        if (previous != -1) {
            notifyItemChanged(previous);
        }
        if (selectedPosition != -1) {
            notifyItemChanged(selectedPosition);
        }
        return true;
    }
}

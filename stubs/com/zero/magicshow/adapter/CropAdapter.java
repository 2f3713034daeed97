// Stand-in for the photo-effect library (com.zero.magicshow): the crop ratio list.
package com.zero.magicshow.adapter;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class CropAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Called with the tapped ratio. */
    public interface OnRatioClickListener {
        void onRatioClick(CropRatio item);
    }

    private final CropRatio[] items = {new CropRatio("自由", 0, 0), new CropRatio("1:1", 1, 1),
            new CropRatio("3:4", 3, 4), new CropRatio("4:3", 4, 3), new CropRatio("9:16", 9, 16),
            new CropRatio("16:9", 16, 9)};
    private int selected, selectedColor, normalColor;
    private OnRatioClickListener listener;

    /** Text colour of the selected item. */
    public void setSelectedColor(int color) {
        selectedColor = color;
    }

    /** Text colour of the other items. */
    public void setNormalColor(int color) {
        normalColor = color;
    }

    public void setOnRatioClickListener(OnRatioClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tv = new TextView(parent.getContext());
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        return new RecyclerView.ViewHolder(tv) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView tv = (TextView) holder.itemView;
        tv.setText(items[position].toString());
        tv.setTextColor(position == selected ? selectedColor : normalColor);
        tv.setOnClickListener(v -> {
            selected = position;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onRatioClick(items[selected]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.length;
    }
}

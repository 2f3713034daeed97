// Stand-in for the photo-effect library (com.zero.magicshow): the crop ratio list.
package com.zero.magicshow.adapter;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zero.magicshow.c.a;

public class CropAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Called with the tapped ratio. */
    public interface b {
        void a(a item);
    }

    private final a[] items = {new a("自由", 0, 0), new a("1:1", 1, 1), new a("3:4", 3, 4),
            new a("4:3", 4, 3), new a("9:16", 9, 16), new a("16:9", 16, 9)};
    private int selected, selectedColor, normalColor;
    private b listener;

    /** Text colour of the selected item. */
    public void f(int color) {
        selectedColor = color;
    }

    /** Text colour of the other items. */
    public void g(int color) {
        normalColor = color;
    }

    public void h(b listener) {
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
                listener.a(items[selected]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.length;
    }
}

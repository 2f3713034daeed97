package velsatec.oalga.pic.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.q.d.i_2;
import com.bumptech.glide.load.q.d.y;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jinggang.dayuying.R;
import com.melrivel.pickmedialib.c.b;

import java.io.File;
import java.util.List;

public class Tab3Adapter extends BaseQuickAdapter<b, BaseViewHolder> {
    public Tab3Adapter(List<b> list) {
        super(R.layout.item_img, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, b item) {
        // Loads from the file path returned by item.e(). The two transforms apply in the order
        // listed.
        Glide.with(getContext()).load(new File(item.e())).apply(new RequestOptions()
                .transform(new i_2(), new y(20))).into((ImageView) helper.getView(R.id.iv));
    }
}

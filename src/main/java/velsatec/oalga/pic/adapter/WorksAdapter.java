/*
 * Shows saved works as images. Each row loads the file at the item's path into the iv view of
 * item_img, cropped to fill and with corners rounded by 20 pixels.
 */
package velsatec.oalga.pic.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jinggang.dayuying.R;
import com.melrivel.pickmedialib.model.MediaModel;

import java.io.File;
import java.util.List;

public class WorksAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {
    /**
     * The list is handed to the base adapter as given.
     */
    public WorksAdapter(List<MediaModel> list) {
        super(R.layout.item_img, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        // Loads from the file path returned by item.getPath(). The two transforms apply in the order
        // listed.
        Glide.with(getContext()).load(new File(item.getPath())).apply(new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(20))).into((ImageView) helper.getView(R.id.iv));
    }
}

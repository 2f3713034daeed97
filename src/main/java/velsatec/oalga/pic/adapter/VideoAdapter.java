/*
 * Loads the cover of each entry from VideoModel.getVideos() into the row's image.
 */
package velsatec.oalga.pic.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jinggang.dayuying.R;

import velsatec.oalga.pic.entity.VideoModel;

public class VideoAdapter extends BaseQuickAdapter<VideoModel, BaseViewHolder> {
    public VideoAdapter() {
        super(R.layout.item_home, VideoModel.getVideos());
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoModel item) {
        // Glide loads the image asynchronously, and a new request on a reused view replaces the
        // earlier one, so a recycled row does not show a stale cover.
        Glide.with(getContext()).load(item.cover).into((ImageView) helper.getView(R.id.iv));
    }
}

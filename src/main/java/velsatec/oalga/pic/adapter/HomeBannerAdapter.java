/*
 * Shows drawable resource IDs as banner pages. Each page is a plain ImageView created in code with
 * no layout file.
 */
package velsatec.oalga.pic.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;

public class HomeBannerAdapter extends BannerAdapter<Integer, HomeBannerAdapter.ImageHolder> {
    @Override
    public void onBindView(ImageHolder holder, Integer data, int position, int size) {
        // The data value is a drawable resource ID, not a bitmap or a URL.
        holder.imageView.setImageResource(data);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // The image fills the page. FIT_XY stretches it without keeping its aspect ratio.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new ImageHolder(imageView);
    }

    protected HomeBannerAdapter() {
        // Starts with no data list. Only subclasses or classes in this package can create the
        // adapter, because the constructor is protected.
        super(null);
    }

    /**
     * Holds the ImageView directly, because that view is the whole page.
     */
    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ImageHolder(@NonNull ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}

/*
 * Lists the SynthesisData models, and shows each one as the same sample image tinted by the
 * model's color matrix. The sample bitmap is decoded on the first bind and then shared by all
 * rows. A name label turns colorPrimary on the selected row and white on the others.
 */
package velsatec.oalga.pic.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jinggang.dayuying.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import velsatec.oalga.pic.store.SynthesisData;
import velsatec.oalga.pic.entity.SynthesisModel;

public class SynthesisPatternAdapter extends BaseCheckPositionAdapter<SynthesisModel, BaseViewHolder> {
    /**
     * Shared by every row. It is decoded again only if it is still null or has been recycled.
     */
    private Bitmap patternBitmap;

    public SynthesisPatternAdapter() {
        super(R.layout.item_synthesis_pattern, SynthesisData.getSynthesisModels());
    }

    @Override
    protected void convert(BaseViewHolder helper, SynthesisModel item) {
        QMUIRadiusImageView2 imageView = helper.getView(R.id.qiv2_item);
        if (patternBitmap == null || patternBitmap.isRecycled()) {
            patternBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_synthesis_pattern_img);
        }
        imageView.setImageBitmap(patternBitmap);
        ColorMatrix cm = new ColorMatrix();
        // Copies the model's pattern into a 4x5 color matrix that is applied to each pixel's RGBA
        // values.
        cm.set(item.getPattern());
        // The filter is set on the view, so the shared bitmap itself stays untinted for the other
        // rows.
        imageView.setColorFilter(new ColorMatrixColorFilter(cm));
        TextView view = helper.getView(R.id.tv_item);
        view.setText(item.getPatternName());
        view.setTextColor(getItemPosition(item) == selectedPosition ?
                ContextCompat.getColor(getContext(), R.color.colorPrimary) : Color.WHITE);
    }
}

// Stand-in for the photo-effect library (com.zero.magicshow): the filter types offered, their names
// and thumbnails.
package com.zero.magicshow.filter;

import com.jinggang.dayuying.R;

public class FilterTypeHelper {
    /** The filter types shown in the lists, NONE first. */
    public static final MagicFilterType[] FILTER_TYPES = MagicFilterType.values();

    private static final String[] NAMES = {"原图", "黑白", "怀旧", "反色", "暖色", "冷色", "明亮"};

    private static final int[] THUMBS = {R.mipmap.ic_filter_none, R.mipmap.ic_filter_gray,
            R.mipmap.ic_filter_sepia, R.mipmap.ic_filter_invert, R.mipmap.ic_filter_warm,
            R.mipmap.ic_filter_cool, R.mipmap.ic_filter_bright};

    /** Display name of a filter type. */
    public static String getName(MagicFilterType type) {
        return NAMES[type.ordinal()];
    }

    /** Thumbnail mipmap of a filter type. */
    public static int getThumbnail(MagicFilterType type) {
        return THUMBS[type.ordinal()];
    }
}

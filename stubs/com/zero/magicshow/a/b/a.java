// Stand-in for the photo-effect library (com.zero.magicshow): the filter types offered.
package com.zero.magicshow.a.b;

import com.zero.magicshow.b.b.c.b;

public class a {
    /** The filter types shown in the lists, NONE first. */
    public static final b[] a = b.values();
}

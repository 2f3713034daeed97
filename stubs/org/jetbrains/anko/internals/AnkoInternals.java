// Stand-in for Anko's intent helpers: starts an activity with the given extras.
package org.jetbrains.anko.internals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import kotlin.Pair;

public class AnkoInternals {
    public static void internalStartActivity(Context context, Class<? extends Activity> activity, Pair[] params) {
        Intent intent = new Intent(context, activity);
        for (Pair param : params) {
            Object value = param.getSecond();
            String key = (String) param.getFirst();
            if (value instanceof Integer) {
                intent.putExtra(key, (Integer) value);
            } else if (value instanceof String) {
                intent.putExtra(key, (String) value);
            } else {
                // Unlike Anko, which also puts Parcelables and Bundles, all else is cast to
                // Serializable.
                intent.putExtra(key, (Serializable) value);
            }
        }
        context.startActivity(intent);
    }
}

/*
 * Small helpers that each perform one side effect and return a value. _values copies a pooled int
 * array, createExtraIntent builds an Intent carrying one string extra, and the append helpers
 * mutate the builder they are given before returning its text.
 */
package app.callbacks2;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.List;

import arrays.IntArrayPool;

public final class AppUtilsKt {
    /**
     * Copies exactly three ints, so the array the pool returns needs at least three elements. The
     * caller gets its own array and never holds the pooled one.
     */
    public static final int[] _values() {
        int[] source = IntArrayPool.obtain(3);
        int[] copy = new int[3];
        System.arraycopy(source, 0, copy, 0, 3);
        return copy;
    }

    public static final Intent createExtraIntent(Context context, Class<?> cls, String key, String value) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(key, value);
        return intent;
    }

    public static final String appendViewState(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(recyclerView.z());
        return sb.toString();
    }

    public static final String appendFlagAndChar(StringBuilder sb, boolean z, char c) {
        sb.append(z);
        sb.append(c);
        return sb.toString();
    }

    /**
     * The size is written before any element, so the elements can follow the count in the parcel.
     */
    public static final Iterator writeSizeAndIterator(List list, Parcel parcel) {
        parcel.writeInt(list.size());
        return list.iterator();
    }
}

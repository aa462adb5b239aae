package views;

import android.view.View;
import androidx.viewbinding.ViewBindings;

/**
 * Looks up the views that the hand-written binding classes bind, below their root view.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    /** The first view with this id among the root's descendants (not the root itself), or null. */
    public static View findChildViewById(View rootView, int id) {
        return ViewBindings.<View>findChildViewById(rootView, id);
    }

    /** Same as findChildViewById. */
    public static View find(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    /** Same as findChildViewById. */
    public static View findChildView(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    /** Same as findChildViewById, typed as the caller's variable. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View rootView, int id) {
        return (T) findChildViewById(rootView, id);
    }
}

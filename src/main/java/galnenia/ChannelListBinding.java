/*
 * Holds direct references to the views of one list screen, rooted at a ConstraintLayout, so
 * callers read them as fields instead of looking each one up. Nothing is looked up here: whoever
 * builds it must pass every view, and getRoot hands back the root that came in.
 */
package galnenia;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textview.MaterialTextView;
import com.norrovan.core.platformutils.views.SearchView;

import androidx.viewbinding.ViewBinding;

public final class ChannelListBinding implements ViewBinding {
    public final AppCompatImageView iconView;
    public final LinearLayout container;
    public final RecyclerView recyclerView;
    @NonNull
    public final ConstraintLayout root;
    public final SwipeRefreshLayout refreshLayout;
    public final SearchView searchView;
    public final MaterialTextView titleText;

    /**
     * Parameters arrive in a different order from the field declarations, with root first. Every
     * field is final, so the set of views is fixed once the object is built.
     */
    public ChannelListBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView iconView,
                              @NonNull LinearLayout container, @NonNull RecyclerView recyclerView,
                              @NonNull SwipeRefreshLayout refreshLayout, @NonNull SearchView searchView,
                              @NonNull MaterialTextView titleText) {
        this.root = root;
        this.iconView = iconView;
        this.container = container;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.searchView = searchView;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.root;
    }
}

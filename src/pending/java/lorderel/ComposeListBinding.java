/*
 * Groups references to a ConstraintLayout root holding two ComposeViews, an image, a LinearLayout,
 * a SwipeRefreshLayout and a text view. The constructor only stores these views, and getRoot
 * returns the root so the layout can be attached as one view.
 */
package lorderel;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textview.MaterialTextView;

import ui.ViewBinding;

public final class ComposeListBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final ComposeView headerCompose;

    public final ComposeView bodyCompose;

    public final AppCompatImageView avatar;

    public final LinearLayout contentList;

    public final SwipeRefreshLayout refreshLayout;

    public final MaterialTextView emptyText;

    /**
     * Parameters a to g map in order to root, headerCompose, bodyCompose, avatar, contentList,
     * refreshLayout and emptyText. b and c are both ComposeViews, so a mix-up between them still
     * compiles, and no argument is checked for null.
     */
    public ComposeListBinding(
            ConstraintLayout a,
            ComposeView b,
            ComposeView c,
            AppCompatImageView d,
            LinearLayout e,
            SwipeRefreshLayout f,
            MaterialTextView g) {
        this.root = a;
        this.headerCompose = b;
        this.bodyCompose = c;
        this.avatar = d;
        this.contentList = e;
        this.refreshLayout = f;
        this.emptyText = g;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }


}

/*
 * Bundles a constraint-layout root and five material text views as one view binding, exposing each
 * view as a final field and the root through getRoot.
 */
package binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

final public class InfoTextBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final MaterialTextView titleView;
    public final MaterialTextView subtitleView;
    public final MaterialTextView footerView;
    public final MaterialTextView actionView;
    public final MaterialTextView badgeView;

    /**
     * Stores each view exactly as passed; nothing is checked, so a null argument leaves a null
     * field that callers only hit on use.
     */
    public InfoTextBinding(ConstraintLayout root, MaterialTextView titleView, MaterialTextView subtitleView, MaterialTextView footerView, MaterialTextView actionView, MaterialTextView badgeView) {
        this.root = root;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
        this.actionView = actionView;
        this.badgeView = badgeView;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}

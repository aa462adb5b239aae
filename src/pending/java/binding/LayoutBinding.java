/*
 * Groups a constraint-layout root with five nested bindings, a linear layout and a nested scroll
 * view into one view binding, exposing each part as a final field and the root through getRoot.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.binding2.ImageFileMessageBinding;

import app.ui.binding.AddPdfBinding;

import androidx.viewbinding.ViewBinding;

final public class LayoutBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final HeaderBinding headerBinding;
    public final ImageFileMessageBinding bodyBinding;
    /**
     * A SelectableItemBinding, whose primaryView and quaternaryView types depend on its
     * layoutVariant.
     */
    public final SelectableItemBinding footerBinding;
    public final InfoTextBinding emptyBinding;
    public final AddPdfBinding listBinding;
    public final LinearLayout container;
    public final NestedScrollView scrollView;

    /**
     * Stores every part as passed, with no null checks and no consistency checks between the
     * nested bindings and the root.
     */
    public LayoutBinding(ConstraintLayout root, HeaderBinding headerBinding, ImageFileMessageBinding bodyBinding, SelectableItemBinding footerBinding, InfoTextBinding emptyBinding, AddPdfBinding listBinding, LinearLayout container, NestedScrollView scrollView) {
        this.root = root;
        this.headerBinding = headerBinding;
        this.bodyBinding = bodyBinding;
        this.footerBinding = footerBinding;
        this.emptyBinding = emptyBinding;
        this.listBinding = listBinding;
        this.container = container;
        this.scrollView = scrollView;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}

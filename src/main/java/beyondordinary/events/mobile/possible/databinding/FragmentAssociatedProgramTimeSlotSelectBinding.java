/*
 * Binds the activity's time-slot screen: back button, title, a scroll container, the activity
 * details from an included layout, and remove and done buttons. ilDataContainer is a nested
 * binding, made by finding the include's root and passing it to
 * LayoutAssociatedProgramActivityDataBinding.bind, so that binding's lookups run inside this
 * constructor. inflate inflates the layout detached, attaches it by hand when asked and hands the
 * root to bind, which casts it to LinearLayout.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import beyondordinary.events.mobile.possible.R;

import static beyondordinary.events.mobile.possible.databinding.SelectionsBottomOptionsBinding.required;

/**
 * Binding for fragment_associated_program_time_slot_select: the time-slot screen of an activity,
 * with its title bar, the scrolled activity details and the remove / done buttons.
 */
public final class FragmentAssociatedProgramTimeSlotSelectBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    public final ImageView ivBack;
    public final TextView tvScreenTitle;
    public final NestedScrollView nscDataContainer;
    /**
     * A whole binding for the included layout rather than a single view; its own fields reach the
     * included children.
     */
    public final LayoutAssociatedProgramActivityDataBinding ilDataContainer;
    public final MaterialButton btnRemove;
    public final MaterialButton btnDone;

    /**
     * Children resolve in field order, so the nested binding is built after the title bar and
     * scroll container and before the two buttons.
     */
    private FragmentAssociatedProgramTimeSlotSelectBinding(@NonNull LinearLayout root) {
        this.root = root;
        ivBack = (ImageView) required(root, R.id.ivBack);
        tvScreenTitle = (TextView) required(root, R.id.tvScreenTitle);
        nscDataContainer = (NestedScrollView) required(root, R.id.nscDataContainer);
        // The include is found by its own id first, then its children are looked up under that
        // included root.
        ilDataContainer = LayoutAssociatedProgramActivityDataBinding.bind(required(root, R.id.ilDataContainer));
        btnRemove = (MaterialButton) required(root, R.id.btnRemove);
        btnDone = (MaterialButton) required(root, R.id.btnDone);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentAssociatedProgramTimeSlotSelectBinding bind(@NonNull View view) {
        // Throws ClassCastException if the root is not a LinearLayout.
        return new FragmentAssociatedProgramTimeSlotSelectBinding((LinearLayout) view);
    }

    @NonNull
    public static FragmentAssociatedProgramTimeSlotSelectBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_associated_program_time_slot_select, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}

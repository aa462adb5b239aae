/*
 * Binds one activity card of a selection list. It can only be built through inflate, since there
 * is no bind. The constructor finds twelve children through the shared required helper and stores
 * each under a field name that differs from its layout id. Code that fills the card must follow
 * that mapping, not the field names.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import beyondordinary.events.mobile.possible.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import static beyondordinary.events.mobile.possible.databinding.SelectionsBottomOptionsBinding.required;

/**
 * Binding for item_associated_program_activity: one activity card of the activity selection list,
 * under the names its adapter gives the views.
 */
public final class ItemAssociatedProgramActivityBinding implements ViewBinding {
    /**
     * inflate casts the inflated view to this type, so the layout's top element must be a
     * LinearLayout.
     */
    @NonNull
    public final LinearLayout root;
    public final AppCompatImageView iconOne;
    public final MaterialTextView secondaryText;
    public final MaterialTextView primaryText;
    public final MaterialTextView headerView;
    public final MaterialTextView bottomView;
    public final LinearLayout footerView;
    public final MaterialTextView toolbar;
    public final AppCompatImageView iconTwo;
    public final MaterialTextView listView;
    public final AppCompatImageView iconThree;
    public final MaterialTextView descriptionText;
    public final MaterialButton loadingView;

    /**
     * The mapping is as follows. secondaryText holds tvActivityName and primaryText holds
     * tvActivityDescription. headerView and bottomView hold the date and time. footerView and
     * toolbar hold llPlusMore and tvPlusMore. iconTwo and listView hold the location icon and
     * text. iconThree and descriptionText hold the sponsor icon and text. loadingView holds
     * btnInterested.
     */
    private ItemAssociatedProgramActivityBinding(@NonNull LinearLayout root) {
        this.root = root;
        this.iconOne = (AppCompatImageView) required(root, R.id.ivActivityImage);
        this.secondaryText = (MaterialTextView) required(root, R.id.tvActivityName);
        this.primaryText = (MaterialTextView) required(root, R.id.tvActivityDescription);
        this.headerView = (MaterialTextView) required(root, R.id.tvActivityDate);
        this.bottomView = (MaterialTextView) required(root, R.id.tvActivityTime);
        this.footerView = (LinearLayout) required(root, R.id.llPlusMore);
        this.toolbar = (MaterialTextView) required(root, R.id.tvPlusMore);
        this.iconTwo = (AppCompatImageView) required(root, R.id.ivLocationImage);
        this.listView = (MaterialTextView) required(root, R.id.tvActivityLocation);
        this.iconThree = (AppCompatImageView) required(root, R.id.ivSponsoredImage);
        this.descriptionText = (MaterialTextView) required(root, R.id.tvActivitySponsoredBy);
        this.loadingView = (MaterialButton) required(root, R.id.btnInterested);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /**
     * parent is used only for layout parameters. The add is manual, and a true attachToParent with
     * a null parent throws on addView.
     */
    @NonNull
    public static ItemAssociatedProgramActivityBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_associated_program_activity, parent, false);
        if (attachToParent) parent.addView(root);
        return new ItemAssociatedProgramActivityBinding((LinearLayout) root);
    }
}

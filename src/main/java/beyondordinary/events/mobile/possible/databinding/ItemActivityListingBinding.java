/*
 * Binds one row of an activity listing: four text lines and five action buttons. A row can only be
 * built through inflate, which creates the root from the item layout and passes it to the
 * constructor. The constructor finds every child through the shared required helper, so each row
 * holder keeps its own fixed set of references.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import beyondordinary.events.mobile.possible.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import static beyondordinary.events.mobile.possible.databinding.SelectionsBottomOptionsBinding.required;

/**
 * Binding for item_activity_listing: one activity of the admin's list with its name, place, time,
 * participant counts and actions.
 */
public final class ItemActivityListingBinding implements ViewBinding {
    /**
     * Typed as plain View, so the row's top element may be any view class and no cast is needed.
     */
    @NonNull
    public final View root;
    public final MaterialTextView tvActivityName;
    public final MaterialTextView tvActivityLocation;
    public final MaterialTextView tvActivityDateTime;
    public final MaterialTextView tvActivityCounts;
    public final MaterialButton mbViewDetails;
    public final MaterialButton mbMarkAttendance;
    public final MaterialButton mbAttendanceList;
    public final MaterialButton mbManage;
    public final MaterialButton mbNotify;

    /**
     * All nine children are looked up once here in field order. Later code reads them through the
     * public fields without searching the view tree again.
     */
    private ItemActivityListingBinding(@NonNull View root) {
        this.root = root;
        tvActivityName = (MaterialTextView) required(root, R.id.tvActivityName);
        tvActivityLocation = (MaterialTextView) required(root, R.id.tvActivityLocation);
        tvActivityDateTime = (MaterialTextView) required(root, R.id.tvActivityDateTime);
        tvActivityCounts = (MaterialTextView) required(root, R.id.tvActivityCounts);
        mbViewDetails = (MaterialButton) required(root, R.id.mbViewDetails);
        mbMarkAttendance = (MaterialButton) required(root, R.id.mbMarkAttendance);
        mbAttendanceList = (MaterialButton) required(root, R.id.mbAttendanceList);
        mbManage = (MaterialButton) required(root, R.id.mbManage);
        mbNotify = (MaterialButton) required(root, R.id.mbNotify);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /**
     * There is no bind, so an existing view cannot be wrapped. parent is used only to supply
     * layout parameters, and the row is added to it only when attachToParent is true, which then
     * needs a non-null parent.
     */
    @NonNull
    public static ItemActivityListingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_activity_listing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemActivityListingBinding(root);
    }
}

/*
 * Binds the activity list screen: a back button, title, note icon, a swipe-to-refresh list, a
 * progress bar, a state container and an empty-list label. There is no inflate here; bind wraps a
 * view that is already inflated and the constructor resolves each child through the shared
 * required helper of SelectionsBottomOptionsBinding. The root is kept as a plain View, so bind
 * does no cast and accepts any root type.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import beyondordinary.events.mobile.possible.R;

import static beyondordinary.events.mobile.possible.databinding.SelectionsBottomOptionsBinding.required;

/**
 * Binding for fragment_activity_list: an activity admin's activities with their loading, empty
 * and error states.
 */
public final class FragmentActivityListBinding implements ViewBinding {
    /**
     * Typed as View, so getRoot returns it unchanged and callers needing a layout type must cast.
     */
    @NonNull
    public final View root;
    public final ImageView ivActivityListBack;
    public final TextView tvTitle;
    public final ImageView ivDisplayNote;
    public final SwipeRefreshLayout srlActivitiesAction;
    public final RecyclerView rvActivityList;
    public final ProgressBar pActivityList;
    public final RelativeLayout rlActivityListCurrentStateContainer;
    public final TextView tvEmptyActivities;

    /**
     * Children are resolved in field order, and each cast assumes the layout declares exactly that
     * view type.
     */
    private FragmentActivityListBinding(@NonNull View root) {
        this.root = root;
        ivActivityListBack = (ImageView) required(root, R.id.ivActivityListBack);
        tvTitle = (TextView) required(root, R.id.tvTitle);
        ivDisplayNote = (ImageView) required(root, R.id.ivDisplayNote);
        // The refresh layout and the list inside it are bound as separate fields; the lookup does
        // not depend on how they are nested.
        srlActivitiesAction = (SwipeRefreshLayout) required(root, R.id.srlActivitiesAction);
        rvActivityList = (RecyclerView) required(root, R.id.rvActivityList);
        pActivityList = (ProgressBar) required(root, R.id.pActivityList);
        rlActivityListCurrentStateContainer = (RelativeLayout) required(root, R.id.rlActivityListCurrentStateContainer);
        tvEmptyActivities = (TextView) required(root, R.id.tvEmptyActivities);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static FragmentActivityListBinding bind(@NonNull View root) {
        // The only factory; the caller must supply the inflated fragment_activity_list root.
        return new FragmentActivityListBinding(root);
    }
}

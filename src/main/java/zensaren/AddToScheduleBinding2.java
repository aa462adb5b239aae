/*
 * Gives typed access to the views of the add-to-schedule bar. bind fetches three views through
 * ItemBinding.required and passes them with the root to the constructor. The constructor fetches
 * the other five from that same root itself, so all eight lookups run against one view tree. There
 * is no inflate method: the caller supplies an already inflated root.
 */
package zensaren;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import beyondordinary.events.mobile.possible.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding for the add-to-schedule bar of an exhibitor or participant row (item_add_to_schedule_bar):
 * the add button, and the scheduled visit's container with its label, date, time and update button.
 */
@SuppressWarnings("NullableProblems")
public final class AddToScheduleBinding2 implements ViewBinding {
    public final View root;
    public final MaterialButton mbAddToSchedule;
    public final MaterialButton mbUpdate;
    public final MaterialTextView scheduledLabel;
    public final View cvAddToScheduleContainer;
    public final TextView dateText;
    public final TextView timeText;
    public final ImageView dateIcon;
    public final ImageView timeIcon;

    /**
     * Public, so a caller holding the three button and label views can build the binding directly;
     * the remaining five are still looked up under root.
     */
    public AddToScheduleBinding2(@NonNull View root, @NonNull MaterialButton mbAddToSchedule,
                                 @NonNull MaterialButton mbUpdate, @NonNull MaterialTextView scheduledLabel) {
        this.root = root;
        this.mbAddToSchedule = mbAddToSchedule;
        this.mbUpdate = mbUpdate;
        this.scheduledLabel = scheduledLabel;
        // Kept as a plain View, so no cast is applied and any view type with this id is accepted.
        this.cvAddToScheduleContainer = ItemBinding.required(root, R.id.cvAddToScheduleContainer);
        // Each of these casts throws ClassCastException if the view found under that id is not a
        // TextView or ImageView.
        this.dateText = (TextView) ItemBinding.required(root, R.id.tvScheduledDate);
        this.timeText = (TextView) ItemBinding.required(root, R.id.tvScheduledTime);
        this.dateIcon = (ImageView) ItemBinding.required(root, R.id.ivScheduledDate);
        this.timeIcon = (ImageView) ItemBinding.required(root, R.id.ivScheduledTime);
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.root;
    }

    @NonNull
    public static AddToScheduleBinding2 bind(@NonNull View rootView) {
        // The scheduled label comes from the id tvScheduledLabel, while its field is named
        // scheduledLabel.
        return new AddToScheduleBinding2(rootView,
                (MaterialButton) ItemBinding.required(rootView, R.id.mbAddToSchedule),
                (MaterialButton) ItemBinding.required(rootView, R.id.mbUpdate),
                (MaterialTextView) ItemBinding.required(rootView, R.id.tvScheduledLabel));
    }
}

package zensaren;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import beyondordinary.events.mobile.possible.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding for the add-to-schedule bar of an exhibitor or participant row: the add and update
 * buttons and the scheduled label.
 */
@SuppressWarnings("NullableProblems")
public final class AddToScheduleBinding2 implements ViewBinding {
    public final View root;
    public final MaterialButton mbAddToSchedule;
    public final MaterialButton mbUpdate;
    public final MaterialTextView scheduledLabel;

    public AddToScheduleBinding2(@NonNull View root, @NonNull MaterialButton mbAddToSchedule,
                                 @NonNull MaterialButton mbUpdate, @NonNull MaterialTextView scheduledLabel) {
        this.root = root;
        this.mbAddToSchedule = mbAddToSchedule;
        this.mbUpdate = mbUpdate;
        this.scheduledLabel = scheduledLabel;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.root;
    }

    @NonNull
    public static AddToScheduleBinding2 bind(@NonNull View rootView) {
        return new AddToScheduleBinding2(rootView,
                (MaterialButton) ItemBinding.required(rootView, R.id.mbAddToSchedule),
                (MaterialButton) ItemBinding.required(rootView, R.id.mbUpdate),
                (MaterialTextView) ItemBinding.required(rootView, R.id.tvScheduledLabel));
    }
}

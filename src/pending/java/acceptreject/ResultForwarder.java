/*
 * Wraps a UnaryFunction as a ResultConsumer, so each accept call passes its argument on to the
 * function. The id fixed at construction chooses one of 30 switch arms, cases 0 to 28 plus
 * default. All of them finish with the same null check on the function followed by invoke(param).
 * Several arms first load a static member of some other class into a local, and that local never
 * reaches the function.
 */
package acceptreject;

import com.norrovan.feature.main.MainActivity;
import com.norrovan.selections.ui.SelectionRecipientListFragment;

import functions.UnaryFunction;
import observers.ResultConsumer;

public final class ResultForwarder implements ResultConsumer {
    /**
     * Chooses the arm taken by accept. No range is enforced, so ids above 28 or below 0 fall to
     * default.
     */
    public final int id;
    /**
     * Receives every accepted value. It is stored without a check, so null is only detected inside
     * accept.
     */
    public final UnaryFunction function;

    /**
     * The pairing stays fixed after this; forwarding to another function needs another instance.
     */
    public ResultForwarder(int i, UnaryFunction function) {
        this.id = i;
        this.function = function;
    }

    /**
     * Nothing is returned or transformed: param goes to function.invoke untouched, null included.
     */
    @Override
    public final void accept(Object param) {
        // Read once into locals, so the switch and the call use the values seen on entry.
        int i = this.id;
        UnaryFunction function = this.function;

        // Trace: id 0 enters case 0, loads ReimbursementViewModel.STABLE, checks the function and
        // calls invoke(param). id 99 enters default and ends in the same check and call with the
        // same param.
        switch (i) {
            case 0:
                int i2 = ReimbursementViewModel.STABLE;
                // The function is checked under the label $tmp0 ahead of every invoke; nothing
                // else in this class guards against a null function.
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(param);
                // The return closes the arm, so at most one invoke happens per accept.
                return;
            case 1:
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(param);
                return;
            case 2:
                // Only param is passed on; the view-holder value loaded here is not an argument.
                int viewHolderStable = listing.ListingAdapter.ViewHolder.STABLE;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(param);
                return;
            case 3:
                app.animation.ParticipantListHostFragment.Companion companion = app.animation.ParticipantListHostFragment.Companion;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(param);
                return;
            case 4:
                int participantViewType = app.chat.addparticipant.ParticipantAdapter.ParticipantViewHolder.VIEW_TYPE;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(param);
                return;
            case 5:
                int sellaNoTimeSlotSelectFragment = activityselection.SellaNoTimeSlotSelectFragment.DEFAULT_INDEX;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(param);
                return;
            case 6:
                int attendeeListFragment = app.attendees.ui.AttendeeListFragment.DEFAULT_POSITION;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(param);
                return;
            case 7:
                dashboard.DashboardFragment.Companion companion2 = dashboard.DashboardFragment.Companion;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(param);
                return;
            case 8:
                int programTimelineFragment = dashboard.ProgramTimelineFragment.DEFAULT_INDEX;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(param);
                return;
            case 9:
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(param);
                return;
            case 10:
                // An array of property references is loaded in this arm instead of an int; the
                // forwarding is unchanged.
                reflect.PropertyRef<Object>[] properties = bindings.BindingFragment.delegatedProperties;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(param);
                return;
            case 11:
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(param);
                return;
            case 12:
                int i3 = MainActivity.defaultIndex;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(param);
                return;
            case 13:
                int moreActionStable = more.MoreActionsAdapter.MoreActionViewHolder.STABLE;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(param);
                return;
            case 14:
                badge.BadgeFragment.Companion companion3 = badge.BadgeFragment.Companion;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(param);
                return;
            case 15:
                int i4 = com.norrovan.feedback.ui.host.FeedbackHostFragment.initialIndex;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(param);
                return;
            case 16:
                int textField = form.fields.SingleLineTextField.DEFAULT_VALUE;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(param);
                return;
            case 17:
                int i5 = app.zalrarel.ZalraRelView.defaultIndex;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(param);
                return;
            case 18:
                int scheduleDetailsFragment = app.schedule.ScheduleDetailsFragment.DEFAULT_ARG;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(param);
                return;
            case 19:
                int colleagueHeader = schedule.ColleagueAdapter.ColleagueHeaderViewHolder.ZERO_ID;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(param);
                return;
            case 20:
                int tagsViewType = app.profile.view.TagsViewHolder.VIEW_TYPE;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(param);
                return;
            case 21:
                profile.display.state.ParticipantDetailFragment.Companion companion4 = profile.display.state.ParticipantDetailFragment.Companion;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(param);
                return;
            case 22:
                int timeSlotStable = app.availability.TimeSlotAdapter.TimeSlotViewHolder.STABLE;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(param);
                return;
            case 23:
                int editProfileTab = editprofile.EditProfileAdapter.EditProfileTabViewHolder.viewType;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(param);
                return;
            case 24:
                // Some arms, such as this one, load a companion object. As with the int reads, the
                // call receives param alone.
                app.product.ProductListFragment.Companion companion5 = app.product.ProductListFragment.Companion;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(param);
                return;
            case 25:
                reimbursement.host.ReimbursementHostFragment.Companion companion6 = reimbursement.host.ReimbursementHostFragment.Companion;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(param);
                return;
            case 26:
                int receiptViewHolder = reimbursementdetails.ReimbursementDetailsAdapter.ReceiptViewHolder.initialValue;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(param);
                return;
            case 27:
                app.selection.detail.SelectionParticipantDetailFragment.Companion companion7 = app.selection.detail.SelectionParticipantDetailFragment.Companion;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(param);
                return;
            case 28:
                savedlist.CreateSavedViewPostFragment.Companion companion8 = savedlist.CreateSavedViewPostFragment.Companion;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(param);
                return;
            // Reached for any id outside 0..28, and it forwards exactly as the numbered arms do.
            default:
                int selectionRecipientListFragment = SelectionRecipientListFragment.sInitGuard;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(param);
                return;
        }
    }
}

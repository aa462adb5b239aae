/*
 * Turns a UnaryFunction into a ResultConsumer whose accept hands the received object to that
 * function. accept switches on the stored id over cases 0 through 27 plus default. Each arm
 * finishes with the same null check on the function and the same invoke(obj). Before that, many
 * arms load a static member of another class into a local that is not given to the function. Both
 * fields are final and set only in the constructor, so the id and function stay fixed for the
 * instance's lifetime.
 */
package acceptreject;

import com.norrovan.base.qrscanner.PradarshanQrScannerView;
import com.norrovan.feature.main.MainActivity;
import com.norrovan.selections.ui.SelectionRecipientListFragment;

import functions.UnaryFunction;
import observers.ResultConsumer;

public final class ValueForwarder implements ResultConsumer {
    /**
     * Picks the arm. Anything outside 0..27, negatives included, goes to default.
     */
    public final int id;
    /**
     * The single receiver of accepted values; the constructor does not reject null.
     */
    public final UnaryFunction function;

    /**
     * Stores both values unchecked. The default arm absorbs any id, so every int is accepted here.
     */
    public ValueForwarder(int i, UnaryFunction function) {
        this.id = i;
        this.function = function;
    }

    /**
     * The object passed to invoke is obj itself, and a null obj is passed on as well.
     */
    @Override
    public final void accept(Object obj) {
        // Locals hold both fields for the duration of the call.
        int i = this.id;
        UnaryFunction function = this.function;

        // Trace: id 7 goes to case 7, loads AddPdfViewHolder.viewType, then checks and invokes. id
        // -3 goes to default and reaches the same check and invoke with the same obj.
        switch (i) {
            case 0:
                int i2 = ReimbursementViewModel.STABLE;
                // The label $tmp0 travels with the function into the runtime check, which precedes
                // invoke in every arm; no other check on function exists in this class.
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                // Returning here keeps the arms from falling through, so invoke runs at most once
                // per call.
                return;
            case 1:
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 2:
                // The companion loaded here is not passed on; the function sees only obj.
                app.animation.ParticipantListHostFragment.Companion companion = app.animation.ParticipantListHostFragment.Companion;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 3:
                participantlist.ParticipantListFragment.Companion companion2 = participantlist.ParticipantListFragment.Companion;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 4:
                app.nortavia.qrscanner.QrScannerFragment.Companion companion3 = app.nortavia.qrscanner.QrScannerFragment.Companion;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 5:
                int sellaNoTimeSlotSelectFragment = activityselection.SellaNoTimeSlotSelectFragment.DEFAULT_INDEX;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 6:
                int attendeeListFragment = app.attendees.ui.AttendeeListFragment.DEFAULT_POSITION;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 7:
                int addPdfViewHolder = attachments.AttachmentAdapter.AddPdfViewHolder.viewType;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 8:
                int optionSelectorFragment = app.selection.OptionSelectorFragment.DEFAULT_INDEX;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 9:
                int i3 = PradarshanQrScannerView.INITIAL_ID;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 10:
                int userViewHolder = userlist.UserAdapter.UserViewHolder.DEFAULT_VALUE;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 11:
                int programCardViewHolder = dashboard.DashboardAdapter.ProgramCardViewHolder.VIEW_TYPE_PROGRAM;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 12:
                dashboard.DashboardFragment.Companion companion4 = dashboard.DashboardFragment.Companion;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 13:
                int programActionViewHolder = dashboard.ProgramActionsAdapter.ProgramActionViewHolder.defaultPosition;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 14:
                int speakerDetailsFragment = sysanex.SpeakerDetailsFragment.defaultIndex;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 15:
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 16:
                int mainActivity = MainActivity.defaultIndex;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 17:
                app.moreactions.MoreFragment.Companion companion5 = app.moreactions.MoreFragment.Companion;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 18:
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 19:
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 20:
                int scheduleDetailsFragment = app.schedule.ScheduleDetailsFragment.DEFAULT_ARG;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 21:
                int meetingColleagueViewHolder = schedule.ColleagueAdapter.MeetingColleagueViewHolder.ZERO_ID;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 22:
                app.product.ProductListFragment.Companion companion6 = app.product.ProductListFragment.Companion;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 23:
                int paymentDetailsViewHolder = reimbursementdetails.ReimbursementDetailsAdapter.PaymentDetailsViewHolder.initialValue;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 24:
                app.selection.detail.SelectionParticipantDetailFragment.Companion companion7 = app.selection.detail.SelectionParticipantDetailFragment.Companion;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 25:
                app.filter.selection.SelectionFilterFragment.Companion companion8 = app.filter.selection.SelectionFilterFragment.Companion;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 26:
                savedlist.SavedViewsFragment.Companion companion9 = savedlist.SavedViewsFragment.Companion;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 27:
                // Case 27 and default load the same SelectionRecipientListFragment field and
                // forward alike, so id 27 and id 28 produce identical calls.
                int selectionRecipientListFragment = SelectionRecipientListFragment.sInitGuard;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            // Every id not matched above ends here.
            default:
                int selectionRecipientListFragment2 = SelectionRecipientListFragment.sInitGuard;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
        }
    }
}

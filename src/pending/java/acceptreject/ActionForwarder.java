/*
 * Adapts a UnaryFunction to the ResultConsumer interface, so a value delivered through accept goes
 * straight to that function. An instance pairs an integer id with the function. accept switches on
 * the id, yet every branch, default included, ends in the same two steps: a runtime null check on
 * the function, then a call to invoke with the received object. Some branches first read a static
 * member of another class into a local, and that local is never passed to the function. Both
 * fields are final, so an instance forwards the same way for its whole life.
 */
package acceptreject;

import com.norrovan.feature.main.MainActivity;
import com.norrovan.login.LoginActivity;

import functions.UnaryFunction;
import observers.ResultConsumer;

/**
 * Holds no mutable state, so accept may be called any number of times and each call forwards
 * independently.
 */
public final class ActionForwarder implements ResultConsumer {
    /**
     * Selects the switch branch in accept. Values 0 through 28 have their own case, and every
     * other int, negatives included, lands in default.
     */
    public final int id;
    /**
     * The target of every forward. The constructor stores it without a check, so a null here is
     * only caught by the check inside accept.
     */
    public final UnaryFunction function;

    /**
     * Both arguments are stored as given. The id is not range-checked, because default absorbs any
     * out-of-range id.
     */
    public ActionForwarder(int i, UnaryFunction function) {
        this.id = i;
        this.function = function;
    }

    /**
     * The only effect is function.invoke(obj). Whatever the branch, obj is passed unchanged, and a
     * null obj is forwarded as is because nothing checks it.
     */
    @Override
    public final void accept(Object obj) {
        // The fields are copied to locals once, so the switch and the call use the pair of values
        // seen on entry.
        int i = this.id;
        UnaryFunction function = this.function;

        // Example: id 4 reaches case 4 and id 40 reaches default. Both end in function.invoke(obj)
        // with the same obj, so the id does not change what the function receives.
        switch (i) {
            case 0:
                // The check receives the function with the label $tmp0 and runs before invoke in
                // every branch. It is the only guard against a null function, since the
                // constructor accepts any value.
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                // Each branch returns right after the call, so no case falls through and the
                // function is invoked at most once per accept.
                return;
            case 1:
                // The static value read into this local is not an argument to the forward; only
                // obj reaches the function below.
                int activitySelectionFragment = activityselection.ActivitySelectionFragment.DEFAULT_INDEX;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 2:
                int sellaNoTimeSlotSelectFragment = activityselection.SellaNoTimeSlotSelectFragment.DEFAULT_INDEX;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 3:
                int i2 = events.EventAdapter.ItemViewHolder.STABLE;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 4:
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 5:
                int actionViewHolder = dashboard.DashboardAdapter.ActionViewHolder.VIEW_TYPE_ACTION;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 6:
                dashboard.DashboardFragment.Companion companion3 = dashboard.DashboardFragment.Companion;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 7:
                int programTimelineFragment = dashboard.ProgramTimelineFragment.DEFAULT_INDEX;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 8:
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 9:
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 10:
                // This branch reads an array of property references rather than an int, but the
                // forward that follows matches the other cases.
                reflect.PropertyRef<Object>[] properties = bindings.BindingFragment.delegatedProperties;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 11:
                int i3 = MainActivity.defaultIndex;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 12:
                privacy.policy.PrivacyPolicyFragment.Companion companion6 = privacy.policy.PrivacyPolicyFragment.Companion;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 13:
                int feedbackHostFragment = com.norrovan.feedback.ui.host.FeedbackHostFragment.initialIndex;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 14:
                int numberFormView = form.fields.NumberFormView.DEFAULT_VALUE;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 15:
                int imageUploadView = form.fields.ImageUploadView.DEFAULT_INDEX;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 16:
                app.zalrarel.ChipInputFragment.Companion companion9 = app.zalrarel.ChipInputFragment.Companion;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 17:
                int singleSelectView = form.singleselect.SingleSelectView.DEFAULT_INDEX;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 18:
                int loginActivity = LoginActivity.STABLE;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 19:
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 20:
                app.login.recovery.RecoverPasswordFragment.Companion recoverPasswordFragment = app.login.recovery.RecoverPasswordFragment.Companion;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 21:
                int cymeLixFragment = app.melretix.CymeLixFragment.ZERO;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 22:
                int scheduleDetailsFragment = app.schedule.ScheduleDetailsFragment.DEFAULT_ARG;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 23:
                // A String constant is read here. As in the int cases, the call below receives obj
                // alone.
                String scheduleListFragment = app.schedule2.ScheduleListFragment.TAG;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 24:
                int tabViewHolder = tabs.TabsAdapter.TabViewHolder.STABLE;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 25:
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 26:
                int linkViewHolder = app.profile.view.LinkViewHolder.STABLE;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 27:
                profile.display.state.ParticipantDetailFragment.Companion companion10 = profile.display.state.ParticipantDetailFragment.Companion;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 28:
                app.product.ProductListFragment.Companion companion12 = app.product.ProductListFragment.Companion;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            // Catches every id outside 0..28. With id 29 or -1 the method still reaches the same
            // check and invoke as the numbered cases.
            default:
                int receiptViewHolder = reimbursementdetails.ReimbursementDetailsAdapter.ReceiptViewHolder.initialValue;
                runtime.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
        }
    }
}

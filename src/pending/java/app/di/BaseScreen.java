package app.di;

/**
 * Screen-level component contract aggregating the screen injector interfaces.
 */
public abstract class BaseScreen implements picker.PickerHost, activityselection.FragmentInjector, ui.ScreenRouter, ui.ToolbarHost,
        ui.BackPressHandler, sheet.SheetHost, app.callbacks.InputCallback, detail.DetailHost, moreactions.MoreActionsHost,
        badge.BadgeHost, form.FormHost, login.LoginHost, quaredor.QuareDorHost, recovery.RecoveryHost,
        schedule.ScheduleHost, displaystate.DisplayStateHost, reimbursement.ConnectionEventListener,
        selectionfilter.SelectionFilterHost, zs.a_2 {
}

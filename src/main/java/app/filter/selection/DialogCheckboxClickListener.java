/*
 * Click handler for a checkbox inside an AlertDialog. It writes the checkbox's checked state for
 * one list position into the fragment's filter view model, then closes the dialog. The checked
 * state is read when the click arrives, not when the listener is built.
 */
package app.filter.selection;

import android.view.View;

import com.norrovan.base.PradarshanCheckbox;

public final class DialogCheckboxClickListener implements View.OnClickListener {

    public final SelectionFilterFragment fragment;
    public final int position;
    public final PradarshanCheckbox checkBox;
    public final androidx.appcompat.app.AlertDialog dialog;

    public DialogCheckboxClickListener(SelectionFilterFragment fragment, int position, PradarshanCheckbox checkBox, androidx.appcompat.app.AlertDialog dialog) {
        this.fragment = fragment;
        this.position = position;
        this.checkBox = checkBox;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        SelectionFilterFragment fragment = this.fragment;
        // This check and the dialog check below throw on null before the view model is touched.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        androidx.appcompat.app.AlertDialog dialog = this.dialog;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
        FilterViewCallbacks viewCallbacks = fragment.getFilterViewModel();
        viewCallbacks.setItemChecked(position, checkBox.isChecked());
        dialog.dismiss();
    }
}

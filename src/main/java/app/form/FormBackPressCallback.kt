package app.form

import androidx.activity.OnBackPressedCallback

/**
 * Callback that intercepts back press events and routes them to
 * [FormBuilder.handleBackKeyCallback].
 *
 * @param formBuilder The form builder instance that registered this callback.
 */
internal class FormBackPressCallback(
    private val formBuilder: FormBuilder
) : OnBackPressedCallback(true) {

    /**
     * Called when the system back button is pressed.
     * Delegates to the host-provided handler.
     */
    override fun handleOnBackPressed() {
        // Created enabled, so every back press goes to this handler while the callback stays
        // registered and enabled.
        formBuilder.handleBackKeyCallback.invoke()
    }
}

/*
 * Lets a submit step pause elements through the builder's form state.
 */
package app.form

class FormSubmitCoroutine(private val formBuilder: FormBuilder) {

    fun invokeSuspend() {
        formBuilder.formState.pauseElements()
    }
}

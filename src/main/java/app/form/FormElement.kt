/*
 * The contract for a form field: shared data, saving and dirty tracking, and error state.
 */
package app.form

import staticdata.UiCopiesHolder

interface FormElement: UiCopiesHolder {
    val elementData: FormElementData

    fun saveChanges()

   fun isDirty(): Boolean
    val errorMessage: String?
    fun clearErrors()

}

package profile.editmeeting

import app.form.FormFragmentHost

/**
 * Defines the contract for managing a dynamic profile form
 * in the context of a meeting.
 *
 * Extends [FormFragmentHost] to inherit common form operations,
 * and adds behavior specific to meeting profile forms.
 */
interface ProfileFormHost : FormFragmentHost {

    /**
     * Updates the index value of a meeting profile form.
     *
     * @param index The new index value to apply.
     */
    fun updateIndex(index: Int)

    /**
     * Starts the form process.
     */
    fun start()
}

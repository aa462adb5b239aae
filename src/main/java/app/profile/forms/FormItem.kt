/*
 * Contract for a form entry with an id, time bound and visibility.
 */
package app.profile.forms

import com.norrovan.core.classes.TimeBound

interface FormItem {

    val timeBound: TimeBound
    val id: String
    fun setVisible(visible: Boolean): FormItem
    val isHidden: Boolean

}

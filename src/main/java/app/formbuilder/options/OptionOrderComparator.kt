/*
 * Orders options by ascending displayOrder, and compareValues places a null order first.
 */
package app.formbuilder.options

import app.form.ProfileNodeOption

class OptionOrderComparator : Comparator<ProfileNodeOption> {

  override fun compare(option1: ProfileNodeOption, option2: ProfileNodeOption): Int {
    return compareValues(option1.displayOrder, option2.displayOrder)
  }
}

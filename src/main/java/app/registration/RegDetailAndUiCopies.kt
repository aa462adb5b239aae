/*
 * Pairs registration data with the localised static data used as UI copies.
 */
package app.registration

import com.norrovan.core.classes.LocalisedStaticData
import com.norrovan.core.classes.RegData

data class RegDetailAndUiCopies(
    val regDetail: RegData,
    val uiCopies: LocalisedStaticData,
)

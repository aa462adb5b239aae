package app.registration

import com.norrovan.core.classes.LocalisedStaticData
import com.norrovan.core.classes.RegData

internal data class RegDetailAndUiCopies(
    val regDetail: RegData,
    val uiCopies: LocalisedStaticData,
)

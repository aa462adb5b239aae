package app.registration

import com.norrovan.core.classes.AppConfig

internal data class LaunchStaticData(
    val appConfig: AppConfig,
    val regDataAndUiCopies: RegDetailAndUiCopies,
)

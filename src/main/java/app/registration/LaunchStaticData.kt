/*
 * Bundles app configuration with registration data and UI copies as one result.
 */
package app.registration

import com.norrovan.core.classes.AppConfig

data class LaunchStaticData(
    val appConfig: AppConfig,
    val regDataAndUiCopies: RegDetailAndUiCopies,
)

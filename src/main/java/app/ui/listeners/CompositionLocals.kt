package app.ui.listeners

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import staticdata.TextResolver
import staticdata.UiCopiesFormatter

/** The ui copies of the screen, provided by app.ui.ProvidedContentWrapper. */
val LocalUiCopiesFormatter = staticCompositionLocalOf<UiCopiesFormatter> { error("No UiCopiesFormatter provided") }

/** The platform constant texts of the screen, provided by app.ui.ProvidedContentWrapper. */
val LocalPlatformConstantCopyProvider = staticCompositionLocalOf<TextResolver> { error("No TextResolver provided") }

/** Resolves a theme colour attribute of the current context. */
object LocalAttrColor {
    val current: (Int) -> Color
        @Composable
        @ReadOnlyComposable
        get() {
            val context = LocalContext.current
            return { attr -> Color(context.resolveThemeColor(attr)) }
        }
}

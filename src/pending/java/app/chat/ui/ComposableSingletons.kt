package app.chat.ui

import androidx.compose.runtime.Composer

object ComposableSingletons {
    // Empty content: only skips its group when nothing changed.
    val `lambda-1` = v0.b_2.c(
        1056020724,
        { composer: Composer, changed: Int ->
            if ((changed and 11) == 2 && composer.s()) {
                // Skips this group because nothing changed since the last composition.
                composer.w()
            }
        },
        false
    )
}

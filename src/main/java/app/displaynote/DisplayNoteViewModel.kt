package app.displaynote

import androidx.lifecycle.ViewModel

/**
 * Makes the page the display note's web view shows from the note's HTML body, scaled to the screen.
 */
class DisplayNoteViewModel : ViewModel(), TextResolver {
    override fun resolve(textId: String): String =
        "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head><body>$textId</body></html>"
}

package app.screens

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The program timeline screen, which ProgramArguments open.
 */
@Parcelize
object ProgramScreen : Parcelable

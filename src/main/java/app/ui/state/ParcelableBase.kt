package app.ui.state

import android.os.Parcelable

/**
 * Abstract base for [Parcelable] types.
 */
abstract class ParcelableBase : Parcelable

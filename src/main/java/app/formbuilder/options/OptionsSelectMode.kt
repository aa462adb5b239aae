/*
 * Parcelable selection modes that pair an options config with a fixed field type. Single select is
 * always RADIO and multi select always CHECK_BOX. The field type is a getter, so it is not written
 * into the parcel.
 */
package app.formbuilder.options

import android.os.Parcelable
import com.norrovan.profile.edit.data.FieldType
import app.profile.forms.FetchOptionsConfig
import kotlinx.parcelize.Parcelize

sealed interface OptionsSelectMode : Parcelable {

	val fieldType: FieldType
	val optionsConfig: FetchOptionsConfig

	@Parcelize
	data class SingleSelectMode(
		override val optionsConfig: FetchOptionsConfig
	) : OptionsSelectMode {
		override val fieldType: FieldType
			get() = FieldType.RADIO
	}

	/**
	 * The maximum and minimum selection counts default to null when not given.
	 */
	@Parcelize
	data class MultiSelectMode(
		override val optionsConfig: FetchOptionsConfig,
		val maxOptionsAllowed: Long? = null,
		val minOptionsRequired: Long? = null
	) : OptionsSelectMode {
		override val fieldType: FieldType
			get() = FieldType.CHECK_BOX
	}

}

package app.form

import app.profile.forms.FetchOptionsConfig
import com.norrovan.myinfo.DynamicFormNode

/**
 * Turns a form node into the options configuration used to fill a picker field.
 */
interface FormNodeMapper {
    /**
     * Maps a [DynamicFormNode] to a [FetchOptionsConfig].
     * 
     * @param node The [DynamicFormNode] to be mapped.
     * @return A [FetchOptionsConfig] representation of the provided [DynamicFormNode].
     */
    fun mapToState(node: DynamicFormNode): FetchOptionsConfig
}

/*
 * Plugs into Moshi so that any property typed as a List of FormElement2 is parsed by
 * DynamicFormNodeListAdapter. That adapter receives the builder maps, the ruleset, the copy and
 * session providers, a delegate that reads plain DynamicFormNode lists, the property's
 * IndentShowDecisionDependants annotation if there is one, and moshi itself. Every other type
 * returns null, so Moshi falls back to its other factories.
 */
package app.form

import app.profile.forms.ShowDecisionRuleset
import app.session2.SessionManager
import com.norrovan.formbuilder.IndentShowDecisionDependants
import com.norrovan.myinfo.DynamicFormNode
import com.norrovan.profile.edit.data.FetchType
import com.norrovan.profile.edit.data.FieldType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import javax.inject.Provider
import staticdata.UiCopiesFormatter

/**
 * The providers are passed on as they are, without calling get here.
 */
class FormElementAdapterFactory(
    val elementBuildersMap : Map<FieldType, @JvmSuppressWildcards Provider<FormElementFactory>>,
    val optionsBuildersMap: Map<FetchType, @JvmSuppressWildcards Provider<FormNodeMapper>>,
    val configProvider: ShowDecisionRuleset,
    val uiCopiesProvider: @JvmSuppressWildcards Provider<UiCopiesFormatter>,
    val appDataStore: Provider<SessionManager>,
) : JsonAdapter.Factory {

    override fun create(
        type: Type,
        annotations: MutableSet<out Annotation>,
        moshi: Moshi
    ): JsonAdapter<*>? {

        // Check if the requested type is List<FormElement2>
        if (type is ParameterizedType &&
            type.rawType == List::class.java &&
            Types.getRawType(type.actualTypeArguments.firstOrNull()!!) == FormElement2::class.java
        ) {
            // Find the @IndentShowDecisionDependants annotation on the field
            val annotation = annotations.filterIsInstance<IndentShowDecisionDependants>().firstOrNull()
            // The delegate reads the JSON as plain DynamicFormNode values and is handed to the
            // list adapter.
            val delegate = moshi.adapter<List<DynamicFormNode>>(Types.newParameterizedType(List::class.java, DynamicFormNode::class.java))

            val adapter = DynamicFormNodeListAdapter(
                elementBuildersMap,
                optionsBuildersMap,
                configProvider,
                uiCopiesProvider,
                appDataStore,
                delegate,
                annotation,
                moshi
            )
            return adapter

        }
        // Let Moshi use its default adapters for any other type
        return null
    }

}

/*
 * Turns the decoded JSON node list into form elements. It decodes with the inner adapter, drops
 * OTHER nodes, sorts with DynamicFormNodeComparator, and for each node builds options through the
 * fetch-type mapper. It then builds a FormElementData holding the node's links to other nodes and
 * creates an element through the field-type factory. A second pass hands each element, with a
 * lookup over all siblings, to the show decision ruleset. Writing back to JSON is not supported.
 */
package app.form

import app.profile.forms.ShowDecisionRuleset
import com.norrovan.formbuilder.IndentShowDecisionDependants
import com.norrovan.myinfo.DynamicFormNode
import com.norrovan.profile.edit.data.FetchType
import com.norrovan.profile.edit.data.FieldType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import javax.inject.Provider
import app.locale.AppLocale
import app.session2.SessionManager
import staticdata.UiCopiesFormatter

/**
 * Adapter to convert the list of [DynamicFormNode] to [List] of [FormElement]'s. This is
 * mostly a converter from one type to another. It doesn't parse the json itself.
 */
class DynamicFormNodeListAdapter(
    private val elementBuildersMap: Map<FieldType, @JvmSuppressWildcards Provider<FormElementFactory>>,
    private val optionsBuildersMap: Map<FetchType, @JvmSuppressWildcards Provider<FormNodeMapper>>,
    private val showDecisionHelperType: ShowDecisionRuleset,
    private val uiCopiesProvider: Provider<UiCopiesFormatter>,
    private val appDataStore: Provider<SessionManager>,
    private val dynamicFormNodesAdapter: JsonAdapter<List<DynamicFormNode>>,
    private val showDecisionDependants: IndentShowDecisionDependants?,
    private val moshi: Moshi,
) : JsonAdapter<List<FormElement2<*>>>() {

    /**
     * Throws IllegalStateException when the inner adapter yields null, and
     * IllegalArgumentException when a node's fetchType or fieldType has no provider in the maps.
     */
    override fun fromJson(reader: JsonReader): List<FormElement2<*>>? {
        // Nodes whose show decision refers to a topic key are shown indented.
        val indentShowDecisionRegex =
            if (showDecisionDependants != null) {
                // matches tests the whole key, so any key starting with TOPIC counts: TOPIC_1
                // matches, MY_TOPIC does not.
                Regex(
                    "TOPIC.*",
                )
            } else {
                // Without showDecisionDependants, no show decision makes a node indented;
                // data.indented still can.
                null
            }

        // Sorting comes before mapping, so elements follow the comparator order, and the lookups
        // below search only the filtered list.
        val decodedNodes = (
            dynamicFormNodesAdapter.fromJson(reader)
                ?: throw IllegalStateException("Could not decode DynamicFormNode list")
            ).filter { it.fieldType != FieldType.OTHER }.sortedWith(DynamicFormNodeComparator())

        val formElements = decodedNodes.map { node ->
            val options = node.fetchType?.let { fetchType ->
                requireNotNull(
                    value = optionsBuildersMap[fetchType],
                    lazyMessage = {
                        "No Option builder found for fetchType- $fetchType"
                    },
                ).get().mapToState(node)
            }
            val data = node.data
            // This is the reverse link: the first node that depends on this one, not the node this
            // one depends on.
            val visibleIfAnswersTo = decodedNodes.firstOrNull {
                it.dependentOnFieldIdentifier == data.id
            }
            // Yields the same id when the referenced node survived the OTHER filter, and null
            // otherwise.
            val dependsOn = node.dependentOnFieldIdentifier?.let { dependentId ->
                decodedNodes.firstOrNull { it.data.id == dependentId }
            }
            val showDecisionKeys = node.showDecision?.operands.orEmpty().map { it.key }
            val indented = indentShowDecisionRegex != null &&
                showDecisionKeys.any { key -> indentShowDecisionRegex.matches(key) }

            // hasValue is always true; isSystemField is true only when system is true, so null
            // counts as false; localeId falls back to AppLocale.fallback's tag when no
            // registration data or locale id is stored.
            FormElementData(
                id = data.id,
                profileLabel = data.profileLabel,
                secondaryLabel = data.secondaryLabel,
                topMostLabel = data.info,
                isMandatory = data.mandatory,
                hasValue = true,
                isEditable = !data.disabled,
                identifier = data.identifier,
                showDecision = node.showDecision,
                validationDecision = node.validationDecision,
                validationRegex = data.validationRegex,
                validationRegexMessage = data.validationRegexMessage,
                visibleIfAnswersTo = visibleIfAnswersTo?.data?.id,
                dependsOn = dependsOn?.data?.id,
                alias = data.alias,
                dependantShowDecisions = collectDependantNodes(node, decodedNodes),
                localeId = appDataStore.get().getRegData()?.localeId ?: AppLocale.fallback.toLanguageTag(),
                isSystemField = data.system == true,
                requiresFormatting = data.requiresFormatting,
                entityType = node.entityType,
                indented = indented || data.indented,
                placeholderLabel = data.placeholderLabel,
                imageIconUrl = data.imageIcon?.url,
                fieldType = node.fieldType,
            ).let {
                val fieldType = node.fieldType

                val elementBuilder = requireNotNull(
                    value = elementBuildersMap[fieldType],
                    lazyMessage = {
                        "No builder found for type $fieldType"
                    },
                )
                // Each call gets a fresh factory from its Provider, along with the options, the
                // built data and the copies formatter.
                elementBuilder.get().create(node, options, it, uiCopiesProvider.get(), moshi)
            }
        }

        // iterate elements a second time so the iterated element can have something to look for the
        // show decisions of others.
        val siblings = formElements.toList()
        formElements.forEach {
            showDecisionHelperType.applyShowDecisions(
                elementBuilderRegistry = object : ElementBuilderRegistry {
                    // first throws NoSuchElementException when no sibling has the requested id.
                    override fun findBuilder(name: String) = siblings.first { sibling -> sibling.elementData.id == name }
                },
                formElement = it,
            )
        }
        return formElements.toList()
    }

    override fun toJson(writer: JsonWriter, value: List<FormElement2<*>>?) {
        // Elements can only be read from JSON; writing always throws.
        throw UnsupportedOperationException("toJson is not supported")
    }

    private companion object {
        /**
         * Collects every node whose show decision refers to this node, directly or through a
         * chain; each dependant's own dependants are added before it, with order one higher.
         * Example: B refers to A and C refers to B, so A yields [C order 1, B order 0]. A node
         * reached along two chains appears twice, and the recursion ends only if the references
         * form no cycle.
         */
        fun collectDependantNodes(
            node: DynamicFormNode,
            allNodes: List<DynamicFormNode>,
            depth: Int = 0,
        ): List<DependantShowDecision> {
            val dependantShowDecisions = mutableListOf<DependantShowDecision>()
            val dependantItems = allNodes.filter {
                // A dependant is a node with an operand key equal to this node's id; nodes without
                // a show decision never match.
                it.showDecision?.operands?.map { operand ->
                    operand.key
                }?.contains(node.data.id) == true
            }.map {
                dependantShowDecisions.addAll(
                    collectDependantNodes(
                        node = it,
                        allNodes = allNodes,
                        depth = depth + 1,
                    ),
                )
                DependantShowDecision(
                    dependeeId = it.data.id,
                    order = depth,
                )
            }
            dependantShowDecisions.addAll(dependantItems)
            return dependantShowDecisions.toList()
        }
    }
}

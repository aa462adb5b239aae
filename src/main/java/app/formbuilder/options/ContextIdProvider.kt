/*
 * Supplies a context id for an options request from the selector params, or null.
 */
package app.formbuilder.options

interface ContextIdProvider {

	fun getContextId(parcel: OptionSelectorParams): String?
}

/*
 * Hands the selected ids to MetaTypeFilter and adds no behaviour of its own.
 */
package app.agenda.filter

class SelectedMetaTypesPlugin(selectedMetaTypes: Set<Any>) : MetaTypeFilter(selectedMetaTypes) {
}

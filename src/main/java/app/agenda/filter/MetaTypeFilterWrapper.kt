/*
 * Subclass of MetaTypeFilter that adds no behaviour and filters by metadata backupId unchanged.
 */
package app.agenda.filter

class MetaTypeFilterWrapper(selectedMetaTypes: Set<Any>) : MetaTypeFilter(selectedMetaTypes)

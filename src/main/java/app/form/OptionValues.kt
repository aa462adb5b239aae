package app.form

import javax.inject.Provider
import staticdata.StaticDataOptionsSource

/** Where the static option lists come from. */
typealias StaticDataOptionsProvider = Provider<StaticDataOptionsSource>

/** A stored answer of several options comes as one comma-separated text, e.g. "a,b". */
internal fun String.toValueList(): List<String> = split(",").map { it.trim() }.filter { it.isNotEmpty() }

/** The options whose ids the stored answer names, in option order; none for a null answer. */
internal fun findSelectedOptions(values: List<*>?, options: List<ProfileNodeOption>): List<ProfileNodeOption> =
    if (values == null) emptyList() else options.filter { option -> values.any { it.toString() == option.id } }

/*
 * Turns a map of filter keys to value lists into criteria: several keys are joined with AND,
 * several values of one key with OR, a single value becomes a SecondaryFilter, and an empty map
 * gives null.
 */
package com.norrovan.selections.data

import app.selection2.ConjugationType

internal fun Map<String, List<String>>.fromFilterMap() =
  if (size > 1)
    SelectionFilterCriteria.Composed(
      criterias = entries.map(::fromFilterEntry),
      conjugationType = ConjugationType.AND
    )
  else entries.firstOrNull()
    ?.let(::fromFilterEntry)

private fun fromFilterEntry(entry: Map.Entry<String, List<String>>) =
  if (entry.value.size == 1)
    SelectionFilterCriteria.SecondaryFilter(
      key = entry.key,
      value = entry.value.single()
    )
  else SelectionFilterCriteria.Composed(
    conjugationType = ConjugationType.OR,
    criterias = entry.value.map { value ->
        SelectionFilterCriteria.SecondaryFilter(
          key = entry.key,
          value = value
        )
      }
  )

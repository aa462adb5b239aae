/*
 * Stateless singleton SortOption that adds no members of its own.
 */
package sh

object SortByRelevanceOption : SortOption()

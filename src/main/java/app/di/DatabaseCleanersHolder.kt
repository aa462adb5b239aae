/*
 * Serves as the cache cleaner by calling clear on every injected Clearable, in the set's iteration
 * order.
 */
package app.di

import app.ui.Clearable
import database.CacheCleaner

class DatabaseCleanersHolder(private val databaseCleaners: Set<@JvmSuppressWildcards
Clearable>) : CacheCleaner {

    override fun clean() {
        databaseCleaners.forEach {
            it.clear()
        }
    }
}

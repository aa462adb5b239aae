/*
 * Declares a source that starts, stops, refreshes and exposes four properties.
 */
package app.content

import app.event.model.AppTheme

interface ContentSource {
    fun start()
    fun stop()
    val title: String
    val url: String
    val state: AppTheme
    val label: String
    fun refresh()
}

/*
 * Saves JSON by content type, and returns null when a lookup finds no info.
 */
package app.offline.content

interface OfflineContentStore {
    fun saveContent(contentType: String, jsonData: String)
    fun findContentInfo(contentType: String): OfflineContentInfo?
    fun getId(): String?
}

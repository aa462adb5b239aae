/*
 * Exposes the URL identifying a favorite row and the two flags compared.
 */
package app.registration

interface FavoriteItem {
    val channelUrl: String
    val label2: String
    val isFavorite: Boolean
    val hasNote: Boolean
}

/*
 * Pairs a grid image's URL with an optional link for that image.
 */
package app.profile.display

data class ImageUrlAndLink(val imageUrl: String, val link: String?)

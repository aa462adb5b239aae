/*
 * Holds a certificate's title and an image URL that may be null.
 */
package agenda.items

data class CertificateData(val title: String, val imageUrl: String?)

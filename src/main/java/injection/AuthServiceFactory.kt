/*
 * Builds one multipart request part from a key name and a string value.
 */
package injection

import app.network.MultipartPart

interface AuthServiceFactory {
    fun createRequest(keyName: String, value: String): MultipartPart
}

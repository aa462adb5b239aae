/*
 * An IOException subtype that carries only a message string.
 */
package app.network

import java.io.IOException

class ResponseIOException(message: String) : IOException(message)

/*
 * Thrown by ETagInterceptor when a conditional request gets a 304 reply.
 */
package app.network

import java.io.IOException

class NotModifiedException(message: String) : IOException(message)

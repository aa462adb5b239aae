/*
 * Runtime exception for repository failures; both the message and the cause may be null.
 */
package injection

class RepositoryException(message: String?, cause: Throwable?) : RuntimeException(message, cause)

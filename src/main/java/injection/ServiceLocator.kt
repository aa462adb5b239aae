/*
 * Looks up a service by its class and returns it untyped as Any, so callers must cast.
 */
package injection

interface ServiceLocator {
    fun getService(clazz: Class<*>): Any
}

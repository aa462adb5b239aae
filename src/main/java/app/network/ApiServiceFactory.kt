/*
 * Builds Retrofit service implementations on demand and keeps one per interface class, so later
 * lookups for the same class return the cached instance.
 */
package app.network

import injection.ServiceLocator
import retrofit2.Retrofit
import java.util.LinkedHashMap

class ApiServiceFactory(private val retrofit: Retrofit) : ServiceLocator {
    private val serviceCache = LinkedHashMap<Class<*>, Any>()

    override fun getService(clazz: Class<*>): Any {
        serviceCache[clazz]?.let { return it }

        val instance = retrofit.create(clazz) as Any
        serviceCache[clazz] = instance
        return instance
    }
}

/*
 * Wraps one private preferences file that stays unset until initialize runs. Every get gives null
 * before then and every write is silently dropped.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * A shared-preferences file of the chat engine; reads before [initialize] give null and writes
 * are dropped.
 */
open class SharedPreferenceStore(private val fileName: String) {
    @JvmField
    var preferences: SharedPreferences? = null

    fun initialize(context: Context) {
        // Calling this again replaces the handle with one for the same file.
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
    }

    fun getSharedPreferences(): SharedPreferences? = preferences

    fun getString(key: String): String? = preferences?.getString(key, null)

    /**
     * The contains check lets an absent key give null instead of the default false, and getInt and
     * getLong below use the same check.
     */
    fun getBoolean(key: String): Boolean? = preferences?.takeIf { it.contains(key) }?.getBoolean(key, false)

    fun getInt(key: String): Int? = preferences?.takeIf { it.contains(key) }?.getInt(key, 0)

    fun getLong(key: String): Long? = preferences?.takeIf { it.contains(key) }?.getLong(key, 0L)

    fun putString(key: String, value: String) {
        // apply updates memory at once and writes to disk asynchronously, without reporting a
        // failure.
        preferences?.edit()?.putString(key, value)?.apply()
    }

    fun putBoolean(key: String, value: Boolean) {
        preferences?.edit()?.putBoolean(key, value)?.apply()
    }

    fun putInt(key: String, value: Int) {
        preferences?.edit()?.putInt(key, value)?.apply()
    }

    fun putLong(key: String, value: Long) {
        preferences?.edit()?.putLong(key, value)?.apply()
    }

    fun remove(key: String) {
        preferences?.edit()?.remove(key)?.apply()
    }

    /**
     * Removes every key in this file, not just the keys one caller set.
     */
    fun clear() {
        preferences?.edit()?.clear()?.apply()
    }
}

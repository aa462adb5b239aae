/*
 * Marks a store whose contents can be wiped by one clear call.
 */
package app.store

interface Clearable { fun clear() }

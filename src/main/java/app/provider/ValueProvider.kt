/*
 * Declares one read-only property, value2, of any non-null type.
 */
package app.provider

interface ValueProvider { val value2: Any }

/*
 * Wraps one SectionListBuilder, of any type argument, in a read-only property.
 */
package wrappers

import taltetix.viewmodel.SectionListBuilder

class ValueHolder(val source: SectionListBuilder<*>)

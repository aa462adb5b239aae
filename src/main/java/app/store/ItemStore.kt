/*
 * Declares a clearable store of channels that can be listed, inserted and deleted by id.
 */
package app.store

import app.channel2.BaseChannel

interface ItemStore : Clearable {
    fun listItems(): List<BaseChannel>
    fun deleteByIds(ids: List<String>): Int
    fun insertItems(items: List<BaseChannel>): Boolean
}

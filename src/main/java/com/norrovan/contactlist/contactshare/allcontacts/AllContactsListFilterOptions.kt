/*
 * Holds the search text and the chosen list types, sent in JSON as freeText and contactListTypes.
 */
package com.norrovan.contactlist.contactshare.allcontacts

import app.allcontacts.ContactFetchType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AllContactsListFilterOptions(
    @Json(name = "freeText")
    val searchText: String,
    @Json(name = "contactListTypes")
    val listTypes: List<ContactFetchType>
)
{
    /**
     * Counts entries other than ALL_CONTACTS, including duplicates; a list holding only
     * ALL_CONTACTS gives 0, and so does an empty list.
     */
    fun countFilteredListTypes(): Int
    {
        return listTypes.filterNot { it == ContactFetchType.ALL_CONTACTS }.size
    }

}

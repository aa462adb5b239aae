/*
 * Wraps a map from string keys to agenda entries, read from one JSON field.
 */
package com.norrovan.bravano.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AddToScheduleListResponse(val agendaMap: Map<String, AddToScheduleAgenda>)

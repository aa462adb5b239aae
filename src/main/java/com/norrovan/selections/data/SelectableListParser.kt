/*
 * Reads a JSON array of recipients and returns the ones it can map, choosing one element adapter
 * for the whole array from the recipient kind and, for organizations, the feature type. Unmatched
 * cases skip each element so the reader stays in step, and a null recipient kind yields an empty
 * list.
 */
package com.norrovan.selections.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import app.selections.FeatureType
import app.selection2.RecipientKind

object SelectableListParser {
  fun parseSelectableList(
    recipientKind: RecipientKind?,
    jsonReader: JsonReader,
    participantAdapter: JsonAdapter<SelectableListResult.SelectableParticipantResult>,
    orgAdapter: JsonAdapter<SelectableListResult.SelectableOrganizationResult>,
    exhibitorOrgAdapter: JsonAdapter<SelectableListResult.SelectableExhibitorOrganizationResult>,
    featureType: FeatureType
  ): List<SelectableListResult> {

    val recipients = mutableListOf<SelectableListResult>()
    jsonReader.beginArray()
    while (jsonReader.hasNext()) {
      val recipient =
        when (recipientKind) {
          RecipientKind.PARTICIPANT -> {
            // Cancelled participants are still consumed from the reader but are left out of the
            // result.
            participantAdapter.fromJson(jsonReader)
              ?.takeIf { participant -> !participant.isCancelled }
          }

          RecipientKind.ORGANIZATION -> {
            when(featureType){
              FeatureType.EXHIBITOR ->{
                exhibitorOrgAdapter.fromJson(jsonReader)
              }
              FeatureType.SELECTION -> orgAdapter.fromJson(jsonReader)
              else -> {
                // Skipping moves the reader past this element; without it hasNext would stay true
                // on the same value.
                jsonReader.skipValue()
                null
              }
            }
          }

          else -> {
            jsonReader.skipValue()
            null
          }
        }

      recipient?.let(recipients::add)

    }

    jsonReader.endArray()
    return recipients.toList()
  }
}

/*
 * Describes one organization's group of recipients, with a record implementation that keeps the
 * name and logo in a loosely typed profile map. The record reads organizationName and
 * organizationLogo from that map on every access. It compares, hashes and prints itself from all
 * five constructor values, much like a data class.
 */
package com.norrovan.selections.data

import kotlin.collections.List
import app.selection2.RecipientKind

interface SelectableOrganizationGroup {
  val id: String
  val organizationName: String
  val recipientsCount: Int
  val organizationLogo: String?
  val recipients: List<SelectableListResult>


  class SelectableOrganizationGroupedRecord(
    id: String,
    val recipientType: RecipientKind,
    override val recipients: List<SelectableListResult>,
    private val profile: Map<String, Any?>,
    override val recipientsCount: Int
  ) :
    SelectableOrganizationGroup {
    override val id: String = id
    // A missing or null organizationName entry gives an empty string; any other value becomes text
    // through toString.
    override val organizationName: String
      get() = profile["organizationName"]?.toString() ?: ""

    // Unlike the name, a missing or null logo stays null.
    override val organizationLogo: String?
      get() = profile["organizationLogo"]?.toString()

    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is SelectableOrganizationGroupedRecord) {
        return false
      }

      if (id != other.id) return false
      if (recipientType != other.recipientType) return false
      if (recipients != other.recipients) return false
      if (profile != other.profile) return false
      return recipientsCount == other.recipientsCount
    }

    // Uses the same five values as equals, so equal records get equal hashes.
    override fun hashCode(): Int {
      var result = id.hashCode()
      result = 31 * result + recipientType.hashCode()
      result = 31 * result + recipients.hashCode()
      result = 31 * result + profile.hashCode()
      result = 31 * result + recipientsCount.hashCode()
      return result
    }

    override fun toString(): String {
      return "SelectableOrganizationGroupedRecord(" +
        "id=$id, recipientType=$recipientType, recipients=$recipients, profile=$profile, recipientsCount=$recipientsCount)"
    }
  }
}

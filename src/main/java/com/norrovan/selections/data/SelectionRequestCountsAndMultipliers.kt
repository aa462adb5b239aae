/*
 * Groups request counts, recommended counts and recommended multipliers, each a nested class whose
 * short general and paid properties map to longer JSON names through @Json.
 */
package com.norrovan.selections.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.meta.FieldTag

@JsonClass(generateAdapter = true)
data class SelectionRequestCountsAndMultipliers(
	@FieldTag
	val counts: Counts,
	@FieldTag
	val recommendedCounts: RecommendedCounts,
	@FieldTag
	val recommendedMultipliers: RecommendedMultipliers,
) {
	@JsonClass(generateAdapter = true)
	data class Counts(
		@Json(name = "requestCount")
		val general: Int?,
		@Json(name = "paidMeetingRequestCount")
		val paid: Int?,
		@Json(name = "buyerSelectionCount")
		val allForBuyer: Int?,
	) {
		/**
		 * These getters hold no state of their own; they always return general, paid and
		 * allForBuyer under their JSON key names.
		 */
		val requestCount get() = general
		val paidMeetingRequestCount get() = paid
		val buyerSelectionCount get() = allForBuyer
	}

	@JsonClass(generateAdapter = true)
	data class RecommendedCounts(
		@Json(name = "recommendedRequestCount")
		val general: Int?,
		@Json(name = "paidMeetingRecommendedRequestCount")
		val paid: Int?,
	) {
		val recommendedRequestCount get() = general
		val paidMeetingRecommendedRequestCount get() = paid
	}

	/**
	 * Unlike the two classes above, this one has no getters under its JSON names.
	 */
	@JsonClass(generateAdapter = true)
	data class RecommendedMultipliers(
		@Json(name = "recommendedRequestMultiplier")
		val general: Int?,
		@Json(name = "paidMeetingRecommendedRequestMultiplier")
		val paid: Int?,
	)
}

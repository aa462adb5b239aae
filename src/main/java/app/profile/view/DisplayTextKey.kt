/*
 * Maps each profile, product and availability text constant to a dotted string, exposed through
 * the key property that CopyKey requires.
 */
package app.profile.view

import staticdata.CopyKey
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter = false, Moshi's code generation skips this enum; Moshi's standard enum
 * handling matches constant names, not these key strings.
 */
@JsonClass(generateAdapter = false)
enum class DisplayTextKey(override val key: String) : CopyKey {
    PROFILE("profile"),
    VENDOR_PROFILE_OVERVIEW("vendor.profile.overview"),
    VENDOR_PROFILE_PRODUCTS("vendor.profile.products"),
    PRODUCT("product"),
    MY_INFO("my.info"),
    AVAILABILITY("availability"),
    /**
     * The two time-slot error keys differ only by the hosted.buyer prefix.
     */
    MINIMUM_TIME_SLOT_VALIDATION("min.time.slot.count.error"),
    MINIMUM_TIME_SLOT_BUYER("hosted.buyer.min.time.slot.count.error"),
    COMPLETE_EACH_STEP_IN_ORDER("complete.each.step.in.order"),
    ADD_PRODUCT_MODAL_TITLE("add.product.modal.title"),
    UPDATE_PRODUCT_MODAL_TITLE("update.product.modal.title"),
    PRODUCT_MAX_INFO("product.max.info"),
    DISPLAY_PROFILE_ORG_DESCRIPTION("display.profile.organization.description"),
    DISPLAY_PROFILE_PRODUCT_DESCRIPTION("display.profile.product.description"),
    DELETE_PRODUCT_CONFIRM_MSG("delete.product.confirm.msg"),
    PRODUCT_MAX_COUNT_REACHED("product.max.count.reached"),
    PRODUCT_MIN_MAX_INFO("product.min.max.info"),
    MEETING_REP_AVAILABILITY_COMMON_INPUT_LABEL("meeting.rep.availability.common.input.label"),
    AVAILABILITY_COPY_TO_ALL_CONFIRM_MSG("availability.copy.to.all.confirm.msg"),
    MEETING_REP_AVAILABILITY_LABEL("meeting.rep.availability.label"),
    TIME_SLOT_LABEL("time.slot.label"),
}

/*
 * Lists the kinds of form field. With generateAdapter = false, Moshi's built-in enum handling
 * matches JSON strings against these constant names, which @Keep preserves through shrinking.
 */
package com.norrovan.profile.edit.data

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = false)
enum class FieldType {
    RADIO,
    ORGANIZATION_NAME,

    SINGLE_LINE_TEXTFIELD,
    MULTI_LINE_TEXTFIELD,
    PHONE,
    EMAIL,

    URL,

    CHECK_BOX,
    SINGLE_SELECT,
    MULTI_SELECT,
    DATE,
    DATE_TIME,
    MONEY,
    INTEGER,
    SECTION_SEPARATOR,
    NESTED_MULTI_SELECT,
    HTML,
    RECEIPT,
    MULTI_FILE,
    MULTI_IMAGE,
    SINGLE_IMAGE,
    URL_WITH_ICON,
    TAGS,
    EMAIL_LIST,
    OTHER,
}

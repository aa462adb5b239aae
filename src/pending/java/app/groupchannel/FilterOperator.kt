package app.groupchannel

import cv.l_2

enum class FilterOperator(val value: String) {
    AND("and"),
    OR("or");

    companion object {
        fun fromValue(value: String?): FilterOperator {
            // Null or unknown input combines filters with AND.
            return values().firstOrNull { l_2.F(it.value, value) } ?: AND
        }
    }
}

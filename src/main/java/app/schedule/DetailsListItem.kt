/*
 * Row models for a details list, each with an id used for diffing and a fixed view type (200, 201
 * or 202) that tells row kinds apart.
 */
package app.schedule

import java.util.UUID

sealed interface DetailsListItem {
    val id: String
    val viewType: Int

    data class EmptyViewItem(
        val copy: String,
    ) : DetailsListItem {
        /**
         * Rows with the same copy text share an id, so the differ treats them as one item.
         */
        override val id = copy
        override val viewType = 201

        override fun toString() = "EmptyViewCellViewModel(copy=$copy)"
    }

    object LoadingItem : DetailsListItem {
        override val viewType = 202
        /**
         * This is set once when the object is first used, so the single loading row keeps one id.
         */
        override val id: String = UUID.randomUUID().toString()
    }

    data class ColleaguesHeaderItem(
        val copy: String,
        val showManageButton: Boolean,
    ) : DetailsListItem {
        override val id: String = copy
        override val viewType = 200

        override fun toString() = "ColleaguesHeaderCellViewModel(copy=$copy, showManageButton=$showManageButton)"
    }
}

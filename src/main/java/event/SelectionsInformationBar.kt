/*
 * Models the information bar shown above a selections list, with one immutable variant for each
 * kind of list being shown. Every variant carries the same counts and view text and exposes the
 * same set of boolean flags, so a renderer can read any variant through the sealed interface
 * without knowing which one it has. Some flags are fixed per variant, and others are copied from
 * constructor booleans. Only the saved-list variant derives ownership and editability from its
 * data.
 */
package event

import app.selection2.SortOption
import com.norrovan.selections.data.SelectionParticipantShortProfile
import com.norrovan.selections.data.SelectionSavedListInfo
import staticdata.CopyKey

/**
 * Being sealed, this interface has every implementation in this file, so a `when` over it can
 * cover all six variants without an else branch.
 */
sealed interface SelectionsInformationBar {
    val filteredCount: Int
    val totalCount: Int
    val selectedViewTypeText: String
    /**
     * Every variant passes this pair through unchanged, and nothing in this file reads or combines
     * its two parts.
     */
    val allSelectionsCount: Pair<Int, Boolean>
    val appliedFilterCount: Int
    val isShowInfoIcon: Boolean
    val isShowSaveList: Boolean
    val isShowViewType: Boolean
    val isShowOptInOutBound: Boolean
    val isOwner: Boolean
    val isEditable: Boolean
    val isSaveAvailable: Boolean
    val isShareSelectionEnabled: Boolean

    /**
     * Never owner or editable, save is always available, the save-list control is hidden and the
     * info icon is shown, whatever the constructor receives.
     */
    data class MySelectionsInformationBar(
        override val filteredCount: Int,
        override val totalCount: Int,
        override val selectedViewTypeText: String,
        override val allSelectionsCount: Pair<Int, Boolean>,
        override val appliedFilterCount: Int,
        val showViewType: Boolean,
        val shareSelectionEnabled: Boolean,
        val allSelectionCountClickable: Boolean,
        val showOptInOutBound: Boolean,
        val activeSortOption: SortOption,
        val countPrefixCopy: String,
    ) : SelectionsInformationBar {
        /**
         * These body properties are not part of equals, hashCode or toString. That does no harm
         * here, because each one is either a constant or copied from a constructor parameter, and
         * copy() rebuilds them.
         */
        override val isOwner = false
        override val isEditable: Boolean = false
        override val isSaveAvailable = true
        override val isShowSaveList: Boolean = false
        override val isShowInfoIcon: Boolean = true
        /**
         * allSelectionCountClickable, activeSortOption and countPrefixCopy have no interface
         * member, so callers must cast to this type to reach them.
         */
        override val isShowOptInOutBound = showOptInOutBound
        override val isShowViewType = showViewType
        override val isShareSelectionEnabled = shareSelectionEnabled
    }

    /**
     * Besides the saved-list variant, this is the only one that lets the caller decide both the
     * save-list control and the info icon. showingTrimmedList and selectableResultCopyKey are
     * reachable only through this concrete type.
     */
    data class SelectionListRawFiltersInformationBar(
        val showSaveList: Boolean,
        val showInfoIcon: Boolean,
        override val filteredCount: Int,
        override val totalCount: Int,
        val showingTrimmedList: Boolean,
        override val selectedViewTypeText: String,
        override val allSelectionsCount: Pair<Int, Boolean>,
        override val appliedFilterCount: Int,
        val showViewType: Boolean,
        val shareSelectionEnabled: Boolean,
        val allSelectionCountClickable: Boolean,
        val showOptInOutBound: Boolean,
        val activeSortOption: SortOption,
        val selectableResultCopyKey: CopyKey,
    ) : SelectionsInformationBar {
        override val isOwner = false
        override val isEditable: Boolean = false
        override val isSaveAvailable = true
        override val isShowSaveList = showSaveList
        override val isShowInfoIcon = showInfoIcon
        override val isShowOptInOutBound = showOptInOutBound
        override val isShowViewType = showViewType
        override val isShareSelectionEnabled = shareSelectionEnabled
    }

    /**
     * editingSavedView and creatorName are stored but feed none of the interface flags.
     */
    data class SelectionListSavedListInformationBar(
        val savedView: SelectionSavedListInfo,
        val editingSavedView: Boolean,
        val showSaveList: Boolean,
        val showInfoIcon: Boolean,
        override val filteredCount: Int,
        override val totalCount: Int,
        override val selectedViewTypeText: String,
        override val allSelectionsCount: Pair<Int, Boolean>,
        override val appliedFilterCount: Int,
        val showViewType: Boolean,
        val creatorName: String,
        val shareSelectionEnabled: Boolean,
        val allSelectionCountClickable: Boolean,
        val showOptInOutBound: Boolean,
        val activeSortOption: SortOption,
    ) : SelectionsInformationBar {
        /**
         * Ownership and editability both come from the same field, so they are always equal for
         * this variant. This is the only variant where either can be true.
         */
        override val isOwner = savedView.orgSavedSearch
        override val isEditable = savedView.orgSavedSearch
        override val isSaveAvailable = true
        override val isShowSaveList = showSaveList
        override val isShowInfoIcon = showInfoIcon
        override val isShowOptInOutBound = showOptInOutBound
        override val isShowViewType = showViewType
        override val isShareSelectionEnabled = shareSelectionEnabled
    }

    /**
     * This is the only variant where save is unavailable. The info icon and save-list control are
     * also always hidden here.
     */
    data class SelectionNoFiltersInformationBar(
        override val filteredCount: Int,
        override val totalCount: Int,
        override val selectedViewTypeText: String,
        override val allSelectionsCount: Pair<Int, Boolean>,
        override val appliedFilterCount: Int,
        val showViewType: Boolean,
        val shareSelectionEnabled: Boolean,
        val allSelectionCountClickable: Boolean,
        val showOptInOutBound: Boolean,
        val activeSortOption: SortOption,
        val selectableResultCopyKey: CopyKey,
    ) : SelectionsInformationBar {
        override val isOwner: Boolean = false
        override val isEditable: Boolean = false
        /**
         * A renderer gating a save action on isSaveAvailable will therefore offer it for every
         * variant except this one.
         */
        override val isSaveAvailable = false
        override val isShowSaveList: Boolean = false
        override val isShowInfoIcon: Boolean = false
        override val isShowOptInOutBound = showOptInOutBound
        override val isShowViewType = showViewType
        override val isShareSelectionEnabled = shareSelectionEnabled
    }

    /**
     * Its flags match MySelectionsInformationBar exactly. What differs is the participant profile
     * it carries.
     */
    data class SharedSelectionsResultsInformationBar(
        val selectedParticipantShortProfile: SelectionParticipantShortProfile,
        override val filteredCount: Int,
        override val totalCount: Int,
        override val selectedViewTypeText: String,
        override val allSelectionsCount: Pair<Int, Boolean>,
        override val appliedFilterCount: Int,
        val showViewType: Boolean,
        val shareSelectionEnabled: Boolean,
        val allSelectionCountClickable: Boolean,
        val showOptInOutBound: Boolean,
        val activeSortOption: SortOption,
    ) : SelectionsInformationBar {
        override val isOwner: Boolean = false
        override val isEditable: Boolean = false
        override val isSaveAvailable = true
        override val isShowSaveList: Boolean = false
        override val isShowInfoIcon: Boolean = true
        override val isShowOptInOutBound = showOptInOutBound
        override val isShowViewType = showViewType
        override val isShareSelectionEnabled = shareSelectionEnabled
    }

    /**
     * Its flag values are the same as SharedSelectionsResultsInformationBar; only the participant
     * profile is absent.
     */
    data class ShortListedResultsInformationBar(
        override val filteredCount: Int,
        override val totalCount: Int,
        override val selectedViewTypeText: String,
        override val allSelectionsCount: Pair<Int, Boolean>,
        override val appliedFilterCount: Int,
        val showViewType: Boolean,
        val shareSelectionEnabled: Boolean,
        val allSelectionCountClickable: Boolean,
        val showOptInOutBound: Boolean,
        val activeSortOption: SortOption,
    ) : SelectionsInformationBar {
        override val isOwner = false
        override val isEditable = false
        override val isSaveAvailable = true
        override val isShowSaveList = false
        override val isShowInfoIcon = true
        /**
         * As in every variant, these three flags simply mirror the constructor booleans of the
         * same meaning.
         */
        override val isShowOptInOutBound = showOptInOutBound
        override val isShowViewType = showViewType
        override val isShareSelectionEnabled = shareSelectionEnabled
    }
}

/*
 * Contract for every user action a screen can raise, from notices, copying and email dialogs to
 * navigation, favorites, ratings, registration, notes and deletion. Screen data travels in parcel
 * classes, and each navigating call also takes a NavigationRouteTransactionOptions whose
 * DeliveryType picks Push or Present. Most other calls take plain string ids for a program and a
 * participant.
 */
package app.navigation

import app.reimbursement.parcel.ActivityListParcel
import app.reimbursement.parcel.NorleVikParcel
import app.reimbursement.parcel.ReimbursementParcel

interface AppActions {
    fun showNotice(data: NotificationParcel)
    fun copyText(text: String, sourceItem: String)
    fun openEmailDialog(dialog: EmailDialogParcel, options: NavigationRouteTransactionOptions)
    /**
     * MelveZaParcel carries one work email plus the WorkEmailCallbacks singleton by reference.
     */
    fun openTransfer(transfer: MelveZaParcel, options: NavigationRouteTransactionOptions)
    /**
     * ExhibitorParcel may hold a null timeSlot, so implementations must accept one.
     */
    fun openExhibitor(data: ExhibitorParcel)

    /**
     * AppActionsKt adds a two-argument openRoute that always passes Push delivery.
     */
    fun openRoute(start: String, end: String, options: NavigationRouteTransactionOptions)
    fun openMap(address: String, address2: String, address3: String, options: NavigationRouteTransactionOptions)
    fun confirmTicket(eventId: String, ticketId: String)
    fun openWebsite(name1: String, address1: String, address2: String, options: NavigationRouteTransactionOptions)

    fun navigateTo(parcel : NorleVikParcel, options: NavigationRouteTransactionOptions)
    fun selectTab(tab: String)
    fun openSession(program : String, session : String)
    fun setFavorite(programId: String, participantId: String, isFavorite: Boolean)
    fun submitRating(program : String, participant : String, id : String, format : String)
    fun refresh()
    fun openChat(program : String, participant : String)
    fun dismiss()
    fun navigateToProfile(profile: ReimbursementParcel, options : NavigationRouteTransactionOptions)
    fun reportIssue(program: String, participant: String, text : String)
    fun shareProfile(program: String, participant: String, profileId: String)
    fun joinGroup(program: String, participant: String)
    fun setTabPosition(position: Int)
    fun openSearch(text: String, options: NavigationRouteTransactionOptions)
    fun searchSlots(programId: String, participantId: String, date: String, sort: Pair<Int, Int>, ascend: Boolean)
    fun registerParticipant(programId:String,participantId:String,registrarId:String,email:String,name:String,organization:String)
    /**
     * AppActionsKt adds a one-argument openModeSelection that always passes Push delivery.
     */
    fun openModeSelection(mode: ModeParcel, options: NavigationRouteTransactionOptions)
    fun updateSettings(programId: String, participantId: String, preferences: String)
    fun showAlert(activityList: ActivityListParcel)
    fun saveNote(programId: String, participantId: String, note: String)
    fun openProgram(programId: String, participantId: String)
    fun setPreferences(programId: String, participantId: String, itemID: String, preferences: String)
    /**
     * SlotListParcel carries MenuItem entries plus the ActionCallbacks singleton by reference.
     */
    fun showSlotList(data: SlotListParcel)
    fun sendRequest(programId: String, participantId: String)
    fun deleteItem(programId: String, participantId: String, id: String)
    fun openUrl(url: String, title: String)
}

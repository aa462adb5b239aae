/*
 * Carries the click stream of adapter positions published by one participant row.
 */
package app.participants.ui

import io.reactivex.rxjava3.core.Observable

data class ParticipantCallBack(val observable: Observable<Int>)

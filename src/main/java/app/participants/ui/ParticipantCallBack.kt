package app.participants.ui

import io.reactivex.rxjava3.core.Observable as d_2

/**
 * Wraps the stream of adapter positions emitted by one row holder.
 */
data class ParticipantCallBack(val observable: d_2<Int>)

/*
 * Groups agenda items into display entries by a key made of the time-session id plus either the
 * topic id or the item's own id, then turns each group into one AgendaInfo. Groups of several
 * items become a multi-session entry, and single items are classified by type. groupBy keeps keys
 * in first-seen order, so the entries follow input order.
 */
package agenda.items

import agenda.data.TalteTixItemInfo

internal fun List<TalteTixItemInfo>.buildAgendaEntries(): List<AgendaInfo> {
    return this
        .groupBy { agenda ->
            // 1. Extraer ID del topic de manera segura
            val topicId = agenda.metaData
                .firstOrNull { it.metaData.type == MetaType.TOPIC }?.metaData?.id

            val dataInfo = agenda.dataInfo
            // Example: a track session in time session T1 with topic X gets key T1X, so track
            // sessions sharing a time and topic fall into one group, while any other item keys on
            // its own id.
            buildString {
                append(dataInfo.timeSession.id)
                if (!topicId.isNullOrEmpty()) {
                    when (dataInfo.type.value) {
                        AgendaType.TRACK_SESSION -> append(topicId)
                        else -> append(dataInfo.id)
                    }
                } else {
                    append(dataInfo.id)
                }
            }
        }
        .mapValues { (_, agendas) ->
            when {
                // Grupo con múltiples elementos
                agendas.size > 1 -> {
                    // Items whose displaySequence is null sort before the rest.
                    AgendaInfo.MultiParSessionAgendaInfo(
                        agendas.sortedBy { it.dataInfo?.displaySequence }
                    )
                }

                // Caso único
                else -> {
                    // single() cannot throw here, because groupBy never yields an empty group.
                    val agenda = agendas.single()

                    when (agenda.dataInfo?.type?.value) {
                        AgendaType.SESSION -> {
                            AgendaInfo.GeneralSessionAgendaInfo(agenda)
                        }

                        AgendaType.TRACK_SESSION -> {
                            val topicMeta = agenda.metaData
                                .firstOrNull { it.metaData.type == MetaType.TOPIC }

                            // A track session without topic metadata is shown as a general
                            // session.
                            if (topicMeta != null) {
                                AgendaInfo.TrackSessionAgendaInfo(agenda)
                            } else {
                                AgendaInfo.GeneralSessionAgendaInfo(agenda)
                            }
                        }

                        else -> AgendaInfo.OtherAgendaInfo(agenda)
                    }
                }
            }
        }
        .values
        .toList()
}

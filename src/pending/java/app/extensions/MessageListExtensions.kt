package app.extensions

import message.BaseMessage

/** The creation time of the oldest message of a non-empty list. */
fun List<BaseMessage>.oldestTimestamp(): Long = minOf { it.createdAt }

/** The creation time of the newest message of a non-empty list. */
fun List<BaseMessage>.latestTimestamp(): Long = maxOf { it.createdAt }

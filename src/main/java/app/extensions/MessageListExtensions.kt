@file:JvmName("DensityUtil")

package app.extensions

import message.BaseMessage

/** The creation time of the oldest message of a non-empty list. */
@JvmName("getOldestCreatedAt")
fun List<BaseMessage>.oldestTimestamp(): Long = minOf { it.createdAt }

/** The creation time of the newest message of a non-empty list. */
@JvmName("getLatestCreatedAt")
fun List<BaseMessage>.latestTimestamp(): Long = maxOf { it.createdAt }

/** True when a message of the list was created at [ts] (the gap fills stop there). */
fun List<BaseMessage>.containsCreatedAt(ts: Long): Boolean = any { it.createdAt == ts }

/*
 * Receives, per key, each chunk's byte count, the running total and the expected total.
 */
package app.http

interface ProgressListener {
	fun onProgress(key: String, bytes: Long, totalSent: Long, totalBytes: Long)
}

/*
 * Wraps a Sink to count the bytes passing through it, adding each write's byteCount to the shared
 * DownloadProgressState and reporting it to the listener when one is set.
 */
package app.http

import okio.Buffer
import okio.ForwardingSink
import okio.Sink

internal class ProgressSink(
	delegate: Sink,
	private val progressState: DownloadProgressState
) : ForwardingSink(delegate) {
	override fun write(source: Buffer, byteCount: Long) {
		// Forwarding first means the count grows only after the delegate has taken the bytes, and
		// if write throws, nothing is counted.
		super.write(source, byteCount)
		progressState.bytesSent += byteCount
		val totalBytesWritten = progressState.bytesSent
		progressState.listener?.onProgress(
			progressState.key,
			byteCount,
			totalBytesWritten,
			progressState.totalBytes
		)
	}
}

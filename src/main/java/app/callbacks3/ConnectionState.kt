/*
 * Names three connection states: connecting, open and closed.
 */
package app.callbacks3

enum class ConnectionState {
    CONNECTING,
    OPEN,
    CLOSED
}

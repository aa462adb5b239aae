package app.animation

/** Which page the participant list host opens on: the QR scanner or the participant list. */
enum class ScanMode {
    QR,
    LIST,
}

package annotations

/** The files' Keep annotation is AndroidX's (it keeps a class's name and members under shrinking). */
typealias Keep = androidx.annotation.Keep

package listutils

/** A list holding just this value. */
fun <T> T.listify(): List<T> = listOf(this)

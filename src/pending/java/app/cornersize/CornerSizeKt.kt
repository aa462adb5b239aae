/*
 * Builds CornerSizes sets that share a single size across all four corners or take one dp value
 * per corner.
 */
package app.cornersize

/**
 * The default gives each corner half the width of the shape it is applied to.
 */
val DefaultCornerSizes = ofPercent(50)

fun ofPercent(percent: Int): CornerSizes {
    val size = PercentCornerSize(percent.toFloat())
    return CornerSizes(size, size, size, size)
}

fun ofDp(dp: Float): CornerSizes {
    val size = DpCornerSize(dp)
    return CornerSizes(size, size, size, size)
}

/**
 * Arguments map in order to topStart, topEnd, bottomEnd and bottomStart.
 */
fun ofDpEach(topStart: Float, topEnd: Float, bottomEnd: Float, bottomStart: Float) =
    CornerSizes(
        topStart = DpCornerSize(topStart),
        topEnd = DpCornerSize(topEnd),
        bottomEnd = DpCornerSize(bottomEnd),
        bottomStart = DpCornerSize(bottomStart)
    )

/*
 * Holds a channel URL, its channel type, and two timestamp ranges with message counts, one before
 * and one after, as a value whose equality ignores the channel type.
 */
package app.chat.query

import app.channel2.ChannelType

data class GapCheckParams(
    val channelUrl: String,
    val channelType: ChannelType,
    val prevStartTs: Long,
    val prevEndTs: Long,
    val prevCount: Int,
    val nextStartTs: Long,
    val nextEndTs: Long,
    val nextCount: Int
) {
    // channelType is not part of equality
    override fun equals(other: Any?): Boolean {
        // Two instances with the same URL, ranges and counts but different channel types compare
        // equal, so hashCode below must also leave channelType out to stay consistent with this.
        if (this === other) return true
        if (other !is GapCheckParams) return false

        if (channelUrl != other.channelUrl) return false
        if (prevStartTs != other.prevStartTs) return false
        if (prevEndTs != other.prevEndTs) return false
        if (prevCount != other.prevCount) return false
        if (nextStartTs != other.nextStartTs) return false
        if (nextEndTs != other.nextEndTs) return false
        return nextCount == other.nextCount
    }

    /**
     * Folds the same seven fields that equals compares using the usual multiply-by-31 step; Int
     * counts are added directly, Long timestamps go through their hashCode.
     */
    override fun hashCode(): Int {
        var result = channelUrl.hashCode()
        result = 31 * result + prevStartTs.hashCode()
        result = 31 * result + prevEndTs.hashCode()
        result = 31 * result + prevCount
        result = 31 * result + nextStartTs.hashCode()
        result = 31 * result + nextEndTs.hashCode()
        result = 31 * result + nextCount
        return result
    }
}

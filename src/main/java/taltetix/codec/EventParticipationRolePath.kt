/*
 * Acts as an I18PlatformConstant annotation value whose path is "eventParticipationRole". It is
 * equal to any I18PlatformConstant, or any instance of this class, with that path, and every
 * instance has the same fixed hash code.
 */
package taltetix.codec

import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstant

/** [I18PlatformConstant] instance for the `eventParticipationRole` path. */
public class EventParticipationRolePath {

  public override fun equals(other: kotlin.Any?): Boolean {
    val otherPath = when (other) {
      is I18PlatformConstant -> other.path
      is EventParticipationRolePath -> other.path
      else -> return false
    }
    if ("eventParticipationRole" != otherPath) return false
    return true
  }

  public override fun hashCode(): Int = 765305734

  public val path: kotlin.String
    get() = "eventParticipationRole"

  public override fun toString(): kotlin.String = "@com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstant(path=eventParticipationRole)"
}

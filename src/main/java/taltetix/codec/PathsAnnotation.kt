package taltetix.codec

import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstantEnum

/** Holds the paths of an [I18PlatformConstantEnum]; equal to any such annotation with the same paths. */
public class PathsAnnotation(
  public val paths: kotlin.Array<kotlin.String>,
) {

  public override fun equals(other: kotlin.Any?): Boolean {
    val otherPaths = when (other) {
      is I18PlatformConstantEnum -> other.paths
      is PathsAnnotation -> other.paths
      else -> return false
    }
    // Arrays are compared element by element and in order; the same paths in a different order are
    // not equal.
    if (!paths.contentEquals(otherPaths)) return false
    return true
  }

  /**
   * Hash is built from array contents because equals compares contents, so two instances holding
   * equal path arrays hash alike.
   */
  public override fun hashCode(): Int = (paths.contentHashCode() xor 0x25b85612)

  public override fun toString(): kotlin.String = "@com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstantEnum(paths=${paths.contentToString()})"
}

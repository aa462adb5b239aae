package taltetix.codec

import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstantEnum

/** [I18PlatformConstantEnum] instance holding the given paths. */
public class PathsAnnotation(
  public override val paths: kotlin.Array<kotlin.String>,
) : I18PlatformConstantEnum {
  public override fun annotationType(): Class<out Annotation> = I18PlatformConstantEnum::class.java

  public override fun equals(other: kotlin.Any?): Boolean {
    if (other !is I18PlatformConstantEnum) return false
    // Arrays are compared element by element and in order; the same paths in a different order are
    // not equal.
    if (!paths.contentEquals(other.paths)) return false
    return true
  }

  /**
   * Hash is built from array contents because equals compares contents, so two instances holding
   * equal path arrays hash alike.
   */
  public override fun hashCode(): Int = (paths.contentHashCode() xor 0x25b85612)

  public override fun toString(): kotlin.String = "@com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstantEnum(paths=${paths.contentToString()})"
}

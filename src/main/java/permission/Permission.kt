/*
 * Pairs a permission name with its PermissionState; equality and hashing use both fields, so the
 * same name with different states compares unequal.
 */
package permission

import com.norrovan.base.permissions.PermissionState

// A permission together with its state
class Permission(val name: String, val state: PermissionState) {
  override fun equals(other: Any?) = (this === other ||
    other is Permission &&
    name == other.name &&
    state == other.state)

  override fun hashCode() = 31 * name.hashCode() + state.hashCode()

  override fun toString() = "Permission(name=$name, state=$state)"
}

/*
 * Builds a balanced tree from nodes inserted one at a time. Unmerged subtrees are kept on a stack
 * linked through parent, with root as its top, and a bit counter decides when stack entries are
 * merged.
 */
package app.adapters

class TreeRebalancer<K, V> {
  var root: ProductListRepository.Node<K, V>? = null
  var pending = 0; var rotations = 0; var bits = 0

  fun insert(node: ProductListRepository.Node<K, V>) {
    node.right = null; node.parent = null; node.left = null; node.height = 1
    if (pending > 0 && (bits and 1) == 0) { bits++; pending--; rotations++ }
    node.parent = root; root = node
    bits++
    if (pending > 0 && (bits and 1) == 0) { bits++; pending--; rotations++ }
    var n = 4
    // Trace from empty: inserts A, B and C give bits 1, 2 and 3. At bits 3, 3 & 3 == 3, so B
    // becomes root with left A, right C and height 2; then 3 & 7 != 7 stops the loop.
    while ((bits and (n - 1)) == n - 1) {
      when (rotations) {
        // Pop right, center and left, then push center as their parent
        0 -> {
          val right = root!!
          val center = right.parent!!
          val left = center.parent!!
          center.parent = left.parent
          root = center
          center.left = left
          center.right = right
          center.height = right.height + 1
          left.parent = center
          right.parent = center
        }
        // Pop right and center, then push center with no left child
        1 -> {
          val right = root!!
          val center = right.parent!!
          root = center
          center.right = right
          center.height = right.height + 1
          right.parent = center
          rotations = 0
        }
        2 -> rotations = 0
      }
      n *= 2
    }
  }
}

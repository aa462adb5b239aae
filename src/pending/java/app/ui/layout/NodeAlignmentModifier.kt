/*
 * Overrides three NodeModifier calculations as extensions on o_2. Each one returns the result of a
 * single call, and the position or alignment line is passed on unchanged.
 */
package app.ui.layout

import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.node.o_2

/*
 * Reads positions and alignment lines straight from the node itself.
 */
class NodeAlignmentModifier(delegatedNode: NodeModifierScope) : NodeModifier(delegatedNode) {
    override fun o_2.calculatePositionInParent(position: Long): Long =
        L1(position)
    override fun o_2.calculateAlignmentLines(): Map<AlignmentLine, Int> =
        Y0().b()
    override fun o_2.calculateAlignmentLine(alignmentLine: AlignmentLine): Int =
        s(alignmentLine)
}

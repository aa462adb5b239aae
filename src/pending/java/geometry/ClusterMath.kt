/*
 * Helpers on ordered point lists. isTightCluster turns neighbouring pairs into absolute offsets
 * through pairwiseDistances, folds them into one total and compares two parts of that total.
 * hasTimeSlot is a separate lookup check on a single entry.
 */
package geometry

import d1.c_2
import d1.d_2
import lp.b_2
import y1.q_2
import y1.t_2
import kotlin.math.abs

object ClusterMath {

    // Sums the gaps between neighbouring nodes and reports whether they spread wider than tall.
    @JvmStatic
    fun isTightCluster(points: ArrayList<q_2>): Boolean {
        // Fewer than two points yield no pairs, so the result is true.
        if (points.size < 2) return true
        val distances = pairwiseDistances(points)

        val total = if (distances.size == 1) {
            distances.single()
        } else {
            distances.reduce { acc, value -> acc.f(value) }
        }
        return total.d() < total.c()
    }

    /**
     * n points give n−1 offsets, one per neighbouring pair; for example, 3 points give 2 offsets.
     */
    private fun pairwiseDistances(participants: List<q_2>): List<c_2> {
        return participants
            .zipWithNext()
            .map { (p1, p2) ->
                d_2.a(abs(p1.e().a().c() - p2.e().a().c()), abs(p1.e().a().d() - p2.e().a().d()))
            }
    }

    @JvmStatic
    fun hasTimeSlot(q: q_2): Boolean {
        return b_2.e(q.h(), t_2.f_4) != null || b_2.e(q.h(), t_2.e_4) != null
    }
}

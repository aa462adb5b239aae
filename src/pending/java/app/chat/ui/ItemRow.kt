/*
 * Sets up a layout with measurePolicy and fills it with a tab title and an optional green dot
 * image. The title comes from TabSelection.titleWithCount, using item.count and the formatted copy
 * for item.tabName. The title uses the semibold font when selection.currentIndex() equals
 * selectedIndex, and the regular font otherwise.
 */
package app.chat.ui

import androidx.compose.material3.g2_2
import androidx.compose.runtime.Composer
import app.chat.attendees.ChatListTabCellViewModel
import app.chat.attendees.TabSelection
import b0.i1_2
import beyondordinary.events.mobile.possible.R
import staticdata.UiCopiesFormatter
import f2.r_2
import f2.z_2
import app.ui.listeners.LocalUiCopiesFormatter
import o0.a3_2
import r1.v_2
import y.n0_2
import java.util.Arrays

class ItemRow(val item: ChatListTabCellViewModel, val selection: TabSelection, val selectedIndex: Int): Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // If p2 masked with 11 equals 2 and p1.s() is true, only p1.w() runs and nothing below is
        // built.
        if ((p2 and 11) == 2 && p1.s()) p1.w()
        else {
            val companion = androidx.compose.ui.e_2.a_2.c
            val modifier = androidx.compose.foundation.layout.d_2.d(companion)
            p1.e(693286680)
            val measurePolicy = i1_2.a(b0.c_2.a, z0.a_2.a_3.e, p1)
            p1.e(-1323940314)
            val hash = p1.D()
            val currentLocals = p1.A()
            val nodeFactory = t1.e_2.a_2.b_5
            val generator = v_2.b(modifier)
            if (p1.u() !is o0.d_2) c5.f_2.f0()
            p1.r()
            if (p1.n()) p1.m(nodeFactory)
            else p1.B()
            a8.a_2.J(p1, measurePolicy, t1.e_2.a_2.f_4)
            a8.a_2.J(p1, currentLocals, t1.e_2.a_2.e_4)
            val hashSetter = t1.e_2.a_2.i
            // The hash goes to hashSetter only when p1.n() is true or p1.f() differs from it, so
            // an unchanged hash is not passed again.
            if (p1.n() || p1.f() != hash) j3.e_2.c(hash, p1, hash, hashSetter)
            a.a_2.e(0, generator, a3_2(p1), p1, 2058660585)
            val textModifier = androidx.compose.foundation.layout.c_2.e(companion, 0)
            val copyKey = item.tabName.key()
            // The copy takes no format arguments, since os is empty and copyOf with length 0
            // passes an empty array.
            val os = arrayOf<Any?>()
            val stringy =
                (p1.x(LocalUiCopiesFormatter) as UiCopiesFormatter).formatCopy(copyKey, Arrays.copyOf<Any?>(os, 0))
            val s = TabSelection.titleWithCount(item.count, stringy)
            val fontSize = p9.d_2.x(14)
            val fontFamily: r_2
            if (selection.currentIndex() == selectedIndex) {
                fontFamily = r_2(gu.k_2.V0(arrayOf(a8.a_2.d(R.font.semibold))))
            } else {
                fontFamily = r_2(gu.k_2.V0(arrayOf(a8.a_2.d(R.font.regular))))
            }

            g2_2.b(s, textModifier, 0L, fontSize, null, z_2.E, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null, p1, 199728, 0, 130964)
            p1.e(-434868607)
            // When showGreenDot is false, neither the element built from 4 nor the ic_green_dot
            // image is added.
            if (item.showGreenDot) {
                da.a_2.e(androidx.compose.foundation.layout.d_2.k(companion, 4), p1, 6)
                n0_2.a(x1.d_2.a(R.drawable.ic_green_dot, p1), "", null, null, null, 0.0f, null, p1, 56, 124)
            }
            p1.E()
            p1.E()
            p1.F()
            p1.E()
            p1.E()
        }
    }
}

/*
 * Stand-in for com.ncapdevi:frag-nav's FragNavTransactionOptions (library not served here): the
 * custom animations of a FragNavController transaction, with only the members the app calls.
 */
package com.ncapdevi.fragnav

import android.view.View

class FragNavTransactionOptions private constructor(builder: Builder) {
    val enterAnimation = builder.enterAnimation
    val exitAnimation = builder.exitAnimation
    val popEnterAnimation = builder.popEnterAnimation
    val popExitAnimation = builder.popExitAnimation
    val allowStateLoss = builder.allowStateLoss

    class Builder internal constructor() {
        internal var enterAnimation = 0
        internal var exitAnimation = 0
        internal var popEnterAnimation = 0
        internal var popExitAnimation = 0
        internal var allowStateLoss = false
        /**
         * Shared elements set on this builder never reach the built options in this stub, unlike
         * FragNav, whose options carry them into the transaction.
         */
        var sharedElements: List<Pair<View, String>> = emptyList()

        fun customAnimations(enter: Int, exit: Int, popEnter: Int, popExit: Int) = apply {
            enterAnimation = enter
            exitAnimation = exit
            popEnterAnimation = popEnter
            popExitAnimation = popExit
        }

        fun allowStateLoss(allow: Boolean) = apply { allowStateLoss = allow }

        fun build() = FragNavTransactionOptions(this)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

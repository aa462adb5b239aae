/*
 * Stand-in for com.ncapdevi:frag-nav's FragNavController (library not served here): one stack of
 * fragments per tab in a container view, driven through the FragmentManager, with only the members
 * the app calls. Fragments that leave the screen are detached (DETACH: their views go and are made
 * again on return) or, with HIDE, hidden (their views stay and are shown again).
 */
package com.ncapdevi.fragnav

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import java.util.Stack
import org.json.JSONArray

class FragNavController(private val fragmentManager: FragmentManager, @IdRes private val containerId: Int) {

    interface RootFragmentListener {
        val numberOfRootFragments: Int
        fun getRootFragment(index: Int): Fragment
    }

    var rootFragmentListener: RootFragmentListener? = null
    var defaultTransactionOptions: FragNavTransactionOptions? = null

    /** [DETACH] or [HIDE]: how a fragment leaves the screen when another is pushed or its tab is left. */
    var fragmentHideStrategy: Int = DETACH

    var currentStackIndex: Int = -1
        private set

    /** The fragment tags of each tab, root first. */
    val fragmentStacksTags = mutableListOf<Stack<String>>()
    var tagCount = 0
        private set

    val currentFrag: Fragment?
        get() = fragmentStacksTags.getOrNull(currentStackIndex)?.lastOrNull()?.let(fragmentManager::findFragmentByTag)

    val currentStack: Stack<Fragment>?
        get() = getStack(currentStackIndex)

    val isRootFragment: Boolean
        get() = (fragmentStacksTags.getOrNull(currentStackIndex)?.size ?: 0) <= 1

    /** The fragments of a tab, root first; null for an unknown index. */
    fun getStack(index: Int): Stack<Fragment>? =
        fragmentStacksTags.getOrNull(index)?.mapNotNullTo(Stack()) { fragmentManager.findFragmentByTag(it) }

    /** Builds the stacks, restoring those saved by [onSaveInstanceState], else showing the root of [index]. */
    fun initialize(index: Int = TAB1, savedInstanceState: Bundle? = null) {
        val listener = requireNotNull(rootFragmentListener) { "a RootFragmentListener is needed" }
        fragmentStacksTags.clear()
        val saved = savedInstanceState?.getString(EXTRA_FRAGMENT_STACK)
        if (saved != null) {
            val stacks = JSONArray(saved)
            for (i in 0 until stacks.length()) {
                val tags = stacks.getJSONArray(i)
                fragmentStacksTags.add(Stack<String>().apply { for (j in 0 until tags.length()) push(tags.getString(j)) })
            }
            tagCount = savedInstanceState.getInt(EXTRA_TAG_COUNT)
            currentStackIndex = savedInstanceState.getInt(EXTRA_SELECTED_TAB_INDEX)
            return
        }
        repeat(listener.numberOfRootFragments) { fragmentStacksTags.add(Stack()) }
        currentStackIndex = index
        // Afresh, as the library does: what the manager held before (a re-created host's old children) goes.
        commit(defaultTransactionOptions) { fragmentManager.fragments.forEach { remove(it) }; push(listener.getRootFragment(index)) }
    }

    /** Shows the top fragment of tab [index], building its root the first time. */
    fun switchTab(index: Int, transactionOptions: FragNavTransactionOptions? = defaultTransactionOptions) {
        if (index == currentStackIndex || index !in fragmentStacksTags.indices) return
        commit(transactionOptions) {
            currentFrag?.let { leave(it) }
            currentStackIndex = index
            val top = currentFrag
            if (top != null) enter(top) else push(requireNotNull(rootFragmentListener).getRootFragment(index))
        }
    }

    fun pushFragment(fragment: Fragment?, transactionOptions: FragNavTransactionOptions? = defaultTransactionOptions) {
        if (fragment == null || currentStackIndex == -1) return
        commit(transactionOptions) {
            currentFrag?.let { leave(it) }
            push(fragment)
        }
    }

    /** Puts [fragment] in place of the top fragment of the current tab. */
    fun replaceFragment(fragment: Fragment, transactionOptions: FragNavTransactionOptions? = defaultTransactionOptions) {
        val stack = fragmentStacksTags.getOrNull(currentStackIndex) ?: return
        commit(transactionOptions) {
            if (stack.isNotEmpty()) fragmentManager.findFragmentByTag(stack.pop())?.let { remove(it) }
            push(fragment)
        }
    }

    /** Pops [popDepth] fragments, never the root; false when nothing could be popped. */
    fun popFragments(popDepth: Int, transactionOptions: FragNavTransactionOptions? = defaultTransactionOptions): Boolean {
        val stack = fragmentStacksTags.getOrNull(currentStackIndex) ?: return false
        if (isRootFragment || popDepth < 1) return false
        commit(transactionOptions, pop = true) {
            repeat(minOf(popDepth, stack.size - 1)) {
                fragmentManager.findFragmentByTag(stack.pop())?.let { remove(it) }
            }
            currentFrag?.let { enter(it) }
        }
        return true
    }

    /** Pops every fragment above the root of the current tab. */
    fun clearStack(transactionOptions: FragNavTransactionOptions? = defaultTransactionOptions) {
        val stack = fragmentStacksTags.getOrNull(currentStackIndex) ?: return
        if (stack.size > 1) popFragments(stack.size - 1, transactionOptions)
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(EXTRA_TAG_COUNT, tagCount)
        outState.putInt(EXTRA_SELECTED_TAB_INDEX, currentStackIndex)
        outState.putString(EXTRA_FRAGMENT_STACK, JSONArray(fragmentStacksTags.map { JSONArray(it.toList()) }).toString())
    }

    private fun FragmentTransaction.leave(fragment: Fragment) {
        if (fragmentHideStrategy == HIDE) hide(fragment) else detach(fragment)
    }

    private fun FragmentTransaction.enter(fragment: Fragment) {
        if (fragmentHideStrategy == HIDE) show(fragment) else attach(fragment)
    }

    private fun FragmentTransaction.push(fragment: Fragment) {
        val tag = fragment.javaClass.name + ++tagCount
        fragmentStacksTags[currentStackIndex].push(tag)
        add(containerId, fragment, tag)
    }

    private fun commit(options: FragNavTransactionOptions?, pop: Boolean = false, block: FragmentTransaction.() -> Unit) {
        val transaction = fragmentManager.beginTransaction()
        if (options != null) {
            if (pop) transaction.setCustomAnimations(options.popEnterAnimation, options.popExitAnimation)
            else transaction.setCustomAnimations(options.enterAnimation, options.exitAnimation)
        }
        transaction.block()
        if (options?.allowStateLoss == true) transaction.commitAllowingStateLoss() else transaction.commit()
        fragmentManager.executePendingTransactions()
    }

    companion object {
        const val TAB1 = 0
        const val DETACH = 0
        const val HIDE = 1
        val EXTRA_TAG_COUNT = FragNavController::class.java.name + ":EXTRA_TAG_COUNT"
        val EXTRA_SELECTED_TAB_INDEX = FragNavController::class.java.name + ":EXTRA_SELECTED_TAB_INDEX"
        val EXTRA_CURRENT_FRAGMENT = FragNavController::class.java.name + ":EXTRA_CURRENT_FRAGMENT"
        val EXTRA_FRAGMENT_STACK = FragNavController::class.java.name + ":EXTRA_FRAGMENT_STACK"
    }
}

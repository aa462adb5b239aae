/*
 * Lazily creates a view binding for a fragment on the first property read, caches it, and drops
 * the cache when the fragment's view lifecycle is destroyed, so a recreated view gets a fresh
 * binding. The fragment's own lifecycle starts and stops watching viewLifecycleOwnerLiveData. Each
 * emitted view owner gets an observer that clears the cache.
 */
package com.norrovan.core.platformutils.viewbinding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import kotlin.reflect.KProperty
import androidx.viewbinding.ViewBinding

class FragmentViewBindingDelegate<T : ViewBinding>(
	val fragment: Fragment,
	val viewBindingFactory: (View) -> T
) {

	private var binding: T? = null

	init {
		fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
			// Drops the cached binding once the fragment's view lifecycle is destroyed.
			private val viewLifecycleOwnerLiveDataObserver =
				Observer<LifecycleOwner?> { viewLifecycleOwner ->
					viewLifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
						override fun onDestroy(owner: LifecycleOwner) {
							binding = null
						}
					})
				}

			override fun onDestroy(owner: LifecycleOwner) {
				fragment.viewLifecycleOwnerLiveData.removeObserver(viewLifecycleOwnerLiveDataObserver)
			}

			// observeForever is not bound to any lifecycle, so it relies on the explicit removal
			// in onDestroy above.
			override fun onCreate(owner: LifecycleOwner) {
				fragment.viewLifecycleOwnerLiveData.observeForever(viewLifecycleOwnerLiveDataObserver)
			}
		})
	}

	operator fun getValue(thisRef: Fragment, property: KProperty<*>): T {
		binding?.let {
			return it
		}

		// Initialize the view lifecycle before reading its state.
		val lifecycle = fragment.viewLifecycleOwner.lifecycle

		// Reading viewLifecycleOwner throws when the fragment has no view. This check rejects only
		// DESTROYED, the one state below INITIALIZED.
		if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
			throw IllegalStateException("Should not attempt to get bindings when Fragment " +
									            "views are destroyed.")
		}
		return viewBindingFactory(thisRef.requireView()).also {
			this@FragmentViewBindingDelegate.binding = it
		}
	}
}

fun <T : ViewBinding> Fragment.viewBinding(viewBindingFactory: (View) -> T) =
	FragmentViewBindingDelegate(this, viewBindingFactory)

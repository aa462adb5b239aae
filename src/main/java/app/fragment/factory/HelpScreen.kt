/*
 * Singleton factory that returns a new MyInfoHostFragment, with no arguments, on every call.
 */
package app.fragment.factory

import androidx.fragment.app.Fragment
import app.myinfo2.MyInfoHostFragment

object HelpScreen : () -> Fragment {
    override fun invoke(): Fragment {
        return MyInfoHostFragment()
    }
}

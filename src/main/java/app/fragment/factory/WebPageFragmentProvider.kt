/*
 * Zero-argument factory creating a fresh PrivacyPolicyFragment per call, carrying pageUrl and
 * pageTitle as string arguments.
 */
package app.fragment.factory

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda
import privacy.policy.PrivacyPolicyFragment

internal class WebPageFragmentProvider(private val pageUrl: String, private val pageTitle: String) : Lambda<Fragment>(0), () -> Fragment {
    override fun invoke(): Fragment {
        return PrivacyPolicyFragment().apply {
            arguments = Bundle().apply {
                // Keys are literal strings, unlike the class-name keys the parcel-based providers
                // use.
                putString("url", pageUrl)
                putString("title", pageTitle)
            }
        }
    }
}

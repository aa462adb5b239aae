package app.ui2

import androidx.fragment.app.Fragment

/** An empty placeholder fragment. */
internal class PlaceholderFragment : Fragment(0)

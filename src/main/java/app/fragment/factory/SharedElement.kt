package app.fragment.factory

import android.view.View

/** A view shared by two screens in a transition, with its transition name. */
typealias SharedElement = Pair<View, String>

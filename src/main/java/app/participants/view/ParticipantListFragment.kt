package app.participants.view

import androidx.fragment.app.Fragment

/**
 * Adds no members of its own; all behaviour comes from the Fragment base class.
 */
class ParticipantListFragment : Fragment()

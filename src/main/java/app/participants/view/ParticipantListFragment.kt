package app.participants.view

import androidx.fragment.app.Fragment as y_2

/**
 * Adds no members of its own; all behaviour comes from the y_2 base class.
 */
class ParticipantListFragment : y_2()

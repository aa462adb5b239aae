package app.nordarix.presenter

import app.bravano.list.MyListsSelectionStrategy
import app.bravano.list.NordaRixContext
import app.bravano.list.NordaRixDelegate
import app.bravano.list.NordaRixItemFactory
import app.bravano.list.SystemGeneratedSelectionStrategy
import app.selections.predefined.DefaultListSource

/**
 * The names the exhibitor list view model gives the list's pieces: the presenter that builds its
 * states, the two filter sections (system generated lists and my lists) with their input and
 * result, and the navigation to the filter screen.
 */
typealias NordaRixPresenter = NordaRixItemFactory
typealias NordaRixSectionState = NordaRixContext
typealias NordaRixSectionEvent = DefaultListSource
internal typealias SystemGeneratedListHandler = SystemGeneratedSelectionStrategy
internal typealias MyListsHandler = MyListsSelectionStrategy
internal typealias SelectionListNavigation = NordaRixDelegate

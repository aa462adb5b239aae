package app.selectionlists

import app.selections.predefined.FilterParcelFactory
import app.selections.predefined.ListOrigin

/** A section of a list's filter screen by its origin (system generated lists or my lists). */
typealias SelectionListType = ListOrigin
typealias SelectionListHandler<Input, Output> = FilterParcelFactory<Input, Output>

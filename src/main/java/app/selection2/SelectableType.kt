package app.selection2

/** What a selection list holds, participants or organizations: the same as [RecipientKind]. */
typealias SelectableType = RecipientKind

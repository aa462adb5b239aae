package com.norrovan.contactlist.data

/** Another name for [app.contacts.recent.ContactOriginType]. */
typealias OriginType = app.contacts.recent.ContactOriginType

package app.profile.view

/** Whether the product form adds a new product or edits one. */
enum class RequestType { ADD, EDIT }

package app.chat.query

/**
 * Data class used to provide a listings of users in application.
 * @param userIdsFilter filters user matching a list of user ids.
 * @param nicknameStartsWithFilter filters user matching a nickname prefix.
 * @param metaDataFilter filters user matching a metadata key and a list of its values.
 * @param limit the number of users to be retrieved.
 */
data class ApplicationUserListQueryParams(
    val userIdsFilter: List<String>? = null,
    val nicknameStartsWithFilter: String? = null,
    val metaDataFilter: Pair<String, List<String>>? = null,
    val limit: Int = 20
)

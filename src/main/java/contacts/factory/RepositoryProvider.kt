package contacts.factory

/**
 * Supplies Repository instances to callers that should not construct them directly.
 */
interface RepositoryProvider {
    fun createRepository(): Repository
    fun newBuilder(): Repository = createRepository()
}

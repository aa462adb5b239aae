package contacts.factory

/**
 * Supplies SpannableBuilder instances to callers that should not construct them directly.
 */
interface RepositoryProvider {
    fun createRepository(): SpannableBuilder
    fun newBuilder(): SpannableBuilder = createRepository()
}

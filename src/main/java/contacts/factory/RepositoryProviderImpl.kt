package contacts.factory

class RepositoryProviderImpl : RepositoryProvider {
    /**
     * Returns a new SpannableBuilder on every call; nothing is shared or cached.
     */
    override fun createRepository(): SpannableBuilder {
        return SpannableBuilder()
    }
}

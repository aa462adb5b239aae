package contacts.factory

class RepositoryProviderImpl : RepositoryProvider {
    /**
     * Returns a new Repository on every call; nothing is shared or cached.
     */
    override fun createRepository(): Repository {
        return Repository()
    }
}

package network2

/**
 * Compression Type Enum
 */
internal enum class CompressionType(
    /**
     * Get code
     * @return int
     */
    val code: Int
) {
    /**
     * None
     */
    NONE(0),

    /**
     * gzip
     */
    GZIP(1);
}

package dashboard2

/**
 * How a dashboard response groups its items; unknown values read as OTHER.
 */
enum class DashboardGroupType {
    OTHER
}

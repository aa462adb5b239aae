package dashboard

/**
 * Carries no members; implementing it only tags a type.
 */
interface DashboardMarker {
}

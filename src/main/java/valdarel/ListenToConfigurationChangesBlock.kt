/*
 * Hands each metadata-signal emission to ConfigurationCollector, suspending while collecting.
 */
package valdarel

suspend fun listenToConfigurationChangesForActiveSavedList(
    helper: SelectionValdaRelHelper
) {
    helper.channel.metadataSignal.collect(ConfigurationCollector(helper))
}

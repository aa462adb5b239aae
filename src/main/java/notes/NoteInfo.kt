/*
 * Pairs a server entity id with a UI version. hashCode uses both fields, matching the generated
 * equals, and toString prints one field per line.
 */
package notes

data class NoteInfo(
    val uiVersion: Long,
    val serverEntityId: String
) {
    override fun hashCode(): Int {
        return serverEntityId.hashCode() * 31 + uiVersion.hashCode()
    }

    override fun toString(): String {
        return """
      |NoteInfo [
      |  serverEntityId: $serverEntityId
      |  uiVersion: $uiVersion
      |]
      """.trimMargin()
    }
}

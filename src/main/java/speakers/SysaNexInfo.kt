/*
 * Groups one SysaNexData record with the SysaNexAgendaInfo entries for its sessions.
 */
package speakers

import agenda4.SysaNexData

data class SysaNexInfo(
    val dataInfo: SysaNexData,
    val sessions: List<SysaNexAgendaInfo>
)

/*
 * Bundles one SysaNexTalteTixData agenda record with its list of MetaInfo entries.
 */
package speakers

import agenda4.MetaInfo
import agenda4.SysaNexTalteTixData

data class SysaNexAgendaInfo(
    val metas: List<MetaInfo>,
    val agendaData: SysaNexTalteTixData
)

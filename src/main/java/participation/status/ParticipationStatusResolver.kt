/*
 * Maps an ActivityInviteTarget to a ParticipationStatusScreen. It Base64-decodes the participation
 * id and the status with the platform default charset. It then picks the ParticipationStatus entry
 * whose @Json name, or its enum name if there is no annotation, equals the decoded status. Other
 * target types, and any failure along the way, return null.
 */
package participation.status

import app.acceptreject.ActivityParticipation
import app.fragment.factory.ParticipationStatusScreen
import app.navigation.DeliveryType
import app.navigation.NavigationRouteTransactionOptions
import app.ui.NavigationTarget
import com.squareup.moshi.Json
import okio.ByteString.Companion.decodeBase64
import participation.ParticipationStatus
import java.nio.charset.Charset

/**
 * Default provider: resolves activity invite targets to the participation status screen.
 */
object ParticipationStatusResolver : ParticipationStatusSource {
    /**
     * Routes built from this source use the Present delivery type.
     */
    override val defaultState: NavigationRouteTransactionOptions = NavigationRouteTransactionOptions(
        DeliveryType.Present
    )

    override fun resolveParticipation(target: NavigationTarget): ParticipationStatusScreen? {
        if (target !is NavigationTarget.ActivityInviteTarget) return null
        return try {
            // The invite target carries both values Base64-encoded.
            val participationId = target.base64EncodedParticipationId.decodeBase64()!!.string(Charset.defaultCharset())
            // Each entry is checked in declaration order. An entry annotated @Json(name =
            // "accepted") matches a decoded "accepted" but not its own constant name, and no match
            // makes first throw NoSuchElementException.
            val participationStatus =
                ParticipationStatus.entries.first { status: ParticipationStatus ->
                    val statusNameAnnotation: Json? =
                        ParticipationStatus::class.java.getField(status.name)
                            .getAnnotation(Json::class.java)
                    val statusName = statusNameAnnotation?.name ?: status.name
                    statusName == target.base64EncodedStatus.decodeBase64()!!.string(Charset.defaultCharset())
                }
            ParticipationStatusScreen(
                ActivityParticipation(
                    participationId = participationId,
                    status = participationStatus
                )
            )
        } catch (noSuchElement: Exception) {
            null
        }
    }
}

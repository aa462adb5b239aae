/*
 * Zero-argument factory that builds a fresh ImageModel, used as the initializer of the tracker's
 * lazy scheduler.
 */
package app.impression

import concurrent.ImageModel
import kotlin.jvm.internal.Lambda

internal object ImpressionTrackerFactory : Lambda<ImageModel>(0),
    () -> ImageModel {
    override fun invoke(): ImageModel {
        return ImageModel()
    }
}

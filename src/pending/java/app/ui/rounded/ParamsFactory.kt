/*
 * Supplies a fresh default ImageModel each time it is invoked.
 */
package app.ui.rounded

import models.ImageModel

object ParamsFactory : () -> ImageModel {
    override fun invoke(): ImageModel = ImageModel()
}

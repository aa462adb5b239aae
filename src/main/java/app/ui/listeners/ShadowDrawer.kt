/*
 * Draws a shadow as a function object that can go wherever a (DrawScope) -> Unit is taken, such as
 * drawBehind. A rounded rect filling the scope is painted with a transparent fill plus a shadow
 * layer, so only the offset, blurred shadow shows.
 */
package app.ui.listeners

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp

class ShadowDrawer(
    private val shadowColor: Color,
    private val shadowAlpha: Float,
    private val offsetX: Dp,
    private val offsetY: Dp,
    private val blurRadius: Dp,
    private val cornerRadius: Dp
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) = with(drawScope) {
        val transparent = shadowColor.copy(alpha = 0f).toArgb()
        // The local shadowColor hides the property, hence the qualified access, and shadowAlpha
        // replaces the color's own alpha, so 0.15 gives a 15 percent opaque shadow.
        val shadowColor = this@ShadowDrawer.shadowColor.copy(alpha = shadowAlpha).toArgb()
        drawIntoCanvas {
            val paint = Paint().apply {
                asFrameworkPaint().color = transparent
                // Shadow layers on a framework paint take radius first, then dx and dy.
                asFrameworkPaint().setShadowLayer(
                    blurRadius.toPx(),
                    offsetX.toPx(),
                    offsetY.toPx(),
                    shadowColor
                )
            }
            it.drawRoundRect(
                0f,
                0f,
                size.width,
                size.height,
                cornerRadius.toPx(),
                cornerRadius.toPx(),
                paint
            )
        }
    }

}

package app.chat2

internal class StopHandler(val component: SendbirdChatMain) : Function1<(ImageQualityStreamer) -> Unit, Unit> {
  /**
   * Hands the component's connection retryer to the given callback.
   */
  override fun invoke(r: (ImageQualityStreamer) -> Unit) {
    r(component.connectionRetryer)
  }
}

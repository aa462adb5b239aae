package app.chat2

import app.dispatch2.GammaDecoder
import app.log.LogCategory
import app.log.Logger
import database.EndDrawer

internal class DatabaseProvider(
  val factory: GammaDecoder,
  val component: SendbirdChatMain
) : Function0<EndDrawer> {
  /**
   * Always logs that it is falling back to a plain database and returns a new EndDrawer.
   */
  override fun invoke(): EndDrawer {
    Logger.log(LogCategory.DB, "No SqlcipherConfig. try initialize plain db")
    return EndDrawer()
  }
}

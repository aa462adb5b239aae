/*
 * Supplies a new EndDrawer on each call, logging under the DB category that a plain database is
 * being set up.
 */
package app.chat2

import app.log.LogCategory
import app.log.Logger
import database.EndDrawer

internal class DatabaseProvider(
  val component: SendbirdChatMain
) : Function0<EndDrawer> {
  override fun invoke(): EndDrawer {
    Logger.logDevTaggedFormat(LogCategory.DB, "No SqlcipherConfig. try initialize plain db")
    return EndDrawer()
  }
}

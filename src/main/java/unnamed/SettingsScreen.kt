/*
 * Placeholder until its screen is written: the screen's title and the way back.
 */
package unnamed

import app.garrevo.dayfile.R

fun settingsScreen(app: ContentBuilder, c: UiComposer) {
    c.label("settingsScreen")
    c.button(app.activity.getString(R.string.back), "back") { app.navigate(ContentBuilder.ROUTE_HOME) }
}


/*
 * Placeholder until its screen is written: the screen's title and the way back.
 */
package unnamed

import app.garrevo.dayfile.R

fun categoriesScreen(app: ContentBuilder, c: UiComposer) {
    c.label("categoriesScreen")
    c.button(app.activity.getString(R.string.back), "back") { app.navigate(ContentBuilder.ROUTE_HOME) }
}

fun categoryEditorScreen(app: ContentBuilder, c: UiComposer) {
    c.label("categoryEditorScreen")
    c.button(app.activity.getString(R.string.back), "back") { app.navigate(ContentBuilder.ROUTE_HOME) }
}


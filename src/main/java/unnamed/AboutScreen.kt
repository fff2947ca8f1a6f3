/*
 * The about screen: ScreenLambda type 0 (the app icon, the version, the resources and attributions
 * cards) whose full-legal-information button opens the licence text the attributions name.
 */
package unnamed

import app.garrevo.dayfile.R

fun aboutScreen(app: ContentBuilder, c: UiComposer) {
    val activity = app.activity
    val icon = c.remember { activity.applicationInfo.loadIcon(activity.packageManager) }
    val legal = c.remember { LinkRows(activity, activity.getString(R.string.legal_information_url)) }
    ScreenLambda(legal, icon, activity, 0).invoke(UiScope.INSTANCE, c, 0)
    c.button(activity.getString(R.string.back), "back") { app.navigate(ContentBuilder.ROUTE_HOME) }
}

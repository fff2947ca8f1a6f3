/*
 * The history screen: ScreenContentLambda2 kind 1 (the category filter, the include-deleted switch
 * and the saved texts grouped by day) over a HistoryModel, and clear history with its dialog.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.garrevo.dayfile.R
import kotlinx.coroutines.launch

/**
 * The model comes from the activity's view-model store, so every composition of this screen gets
 * the same HistoryModel while that store lives. The factory runs only when none is stored yet.
 */
fun historyScreen(app: ContentBuilder, c: UiComposer) {
    val activity = app.activity
    val model = ViewModelProvider.create(activity, viewModelFactory {
        initializer { HistoryModel(app.prefs, app.database.categoryDao(), app.historyDao) }
    })[HistoryModel::class]
    // Remember runs this only on the first composition. It starts from the model's current state,
    // which may still be null, and copies each later emission into the value the screen reads.
    val uiState = c.remember {
        MutableValue(model.uiState.value).also { state ->
            app.scope.launch { model.uiState.collect { state.setValue(it) } }
        }
    }
    val dropdown = c.remember { MutableValue(false) }
    val listState = c.remember { ListScrollState(0, 0) }
    val clearing = c.remember { MutableValue(false) }
    val count = c.collect(model.count, model.count.value, app.scope)

    c.label(activity.getString(R.string.home_history), "history_title")
    // This stays null until the model has combined its first filter, options and entries. The
    // keyed group changes with it, so the list content is composed in a new group once data
    // arrives.
    val state = uiState.value as HistoryUiState?
    c.keyed(state != null) {
        if (state != null) {
            ScreenContentLambda2(state.options, state.entries, state.selectedCategoryId, listState, dropdown, model, uiState)
                .invoke(UiScope.INSTANCE, c, 0)
        }
    }
    // This button only opens the confirmation. It is off while the history count is 0.
    c.button(screenLabel(20), "history_clear", enabled = count > 0) { clearing.setValue(true) }
    c.button(activity.getString(R.string.back), "back") { app.navigate(ContentBuilder.ROUTE_HOME) }
    if (clearing.value == true) {
        c.column("history_clear_dialog") {
            c.label(activity.getString(R.string.history_clear_message))
            c.button(screenLabel(18), "history_clear_confirm") {
                // The dialog closes at once, and the clear runs in the model's scope.
                clearing.setValue(false)
                model.clearHistory()
            }
            c.button(screenLabel(19), "history_clear_cancel") { clearing.setValue(false) }
        }
    }
}

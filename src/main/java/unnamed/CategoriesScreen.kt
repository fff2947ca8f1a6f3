/*
 * The categories screen (ScreenLambda type 1: the list with its row actions) with its delete dialog,
 * and the category editor (ScreenContentLambda2 kind 0) with save and the discard dialog.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.garrevo.dayfile.R
import app.garrevo.dayfile.data.CategoryEntity
import kotlinx.coroutines.launch

/** The activity's CategoriesViewModel, shared by the list and the editor. */
fun categoriesViewModel(app: ContentBuilder): CategoriesViewModel =
    ViewModelProvider.create(app.activity, viewModelFactory {
        // The initializer runs only when the activity's store has no CategoriesViewModel yet. The
        // list and the editor therefore share one instance, and its dragged order and delete
        // target outlast navigation between them.
        initializer { CategoriesViewModel(app.database.categoryDao()) }
    })[CategoriesViewModel::class]

fun categoriesScreen(app: ContentBuilder, c: UiComposer) {
    val vm = categoriesViewModel(app)
    val activity = app.activity
    // Built once: the list starts empty, and one collector launched in app.scope fills it. Null
    // emissions before the first read are skipped, so the last list stays.
    val list = c.remember {
        MutableValue(emptyList<CategoryEntity>()).also { list ->
            app.scope.launch { vm.categories.collect { if (it != null) list.setValue(it) } }
        }
    }
    // A row's name opens the editor on that category.
    val onOpen = c.remember {
        { category: Any? ->
            app.editedCategory = (category as CategoryEntity).id
            // editedCategory is set before navigating because the editor looks this id up when it
            // first composes.
            app.navigate(ContentBuilder.ROUTE_CATEGORY_EDITOR)
        }
    }
    c.label(activity.getString(R.string.home_categories), "categories_title")
    // Type 1 draws the rows from list, with the view model for the row actions and onOpen for the
    // names.
    ScreenLambda(vm, onOpen, list, 1).invoke(UiScope.INSTANCE, c, 0)
    c.button(activity.getString(R.string.category_add), "category_add") {
        // Clearing editedCategory makes the editor find no category, so it starts from defaults
        // and saves a new one.
        app.editedCategory = null
        app.navigate(ContentBuilder.ROUTE_CATEGORY_EDITOR)
    }
    c.button(activity.getString(R.string.back), "back") { app.navigate(ContentBuilder.ROUTE_HOME) }

    // The dialog shows exactly while the view model holds a delete target.
    val deleting = c.collect(vm.deleteDialog, null, app.scope)
    if (deleting != null) {
        // Keyed by the target's id, so asking about another category gives the dialog a fresh
        // composition.
        c.keyed(deleting.id) {
            c.column("category_delete_dialog") {
                c.label(activity.getString(R.string.category_delete_message, deleting.name))
                c.button(screenLabel(10), "category_delete_cancel") { vm.dismissDeleteDialog() }
                c.button(screenLabel(11), "category_delete_confirm") { vm.confirmDelete() }
            }
        }
    }
}

fun categoryEditorScreen(app: ContentBuilder, c: UiComposer) {
    val vm = categoriesViewModel(app)
    val activity = app.activity
    // Nothing is drawn until the first read gives a list, because null means the table has not
    // been read yet.
    val categories = c.collect(vm.categories, vm.categories.value, app.scope) ?: return
    c.keyed("editor") {
        // The editor's states start from the stored category, or from a new one's defaults.
        val category = categories.firstOrNull { it.id == app.editedCategory }
        val focus = c.remember { FocusHandle() }
        // Remembered states take their start values only once, so later emissions of categories
        // never overwrite what the user has typed.
        val name = c.remember { EditableTextState(category?.name ?: "") }
        val error = c.remember { MutableValue(null) }
        val autocorrect = c.remember { MutableValue(category?.autoCorrect ?: true) }
        val expanded = c.remember { MutableValue(false) }
        // The default "sentences" is one of the choice values, so the anchor has a label to show.
        val capitalization = c.remember { MutableValue(category?.capitalization ?: "sentences") }
        val choices = c.remember {
            arrayOf(
                ChoiceItem("none", activity.getString(R.string.capitalization_none)),
                ChoiceItem("characters", activity.getString(R.string.capitalization_characters)),
                ChoiceItem("words", activity.getString(R.string.capitalization_words)),
                ChoiceItem("sentences", activity.getString(R.string.capitalization_sentences)),
            )
        }
        val discarding = c.remember { MutableValue(false) }

        ScreenContentLambda2(focus, name, error, autocorrect, expanded, capitalization, choices).invoke(UiScope.INSTANCE, c, 0)
        c.button(screenLabel(7), "category_save") {
            app.scope.launch {
                // With a null id, the category is inserted after the highest ordering; for
                // example, orderings 0, 1 and 4 give the new one 5. A taken name returns its
                // message id.
                val refused = vm.save(category?.id, name.text, autocorrect.value as Boolean, capitalization.value as String)
                // Storing null on success clears any message left from an earlier refusal.
                error.setValue(refused)
                // A refused save stays on the editor with its message.
                if (refused == null) app.navigate(ContentBuilder.ROUTE_CATEGORIES)
            }
        }
        c.button(activity.getString(R.string.back), "back") {
            // The states are compared with the same defaults they started from, so an untouched
            // new category counts as unchanged and back leaves at once.
            val changed = name.text != (category?.name ?: "") || autocorrect.value != (category?.autoCorrect ?: true) ||
                capitalization.value != (category?.capitalization ?: "sentences")
            if (changed) discarding.setValue(true) else app.navigate(ContentBuilder.ROUTE_CATEGORIES)
        }
        if (discarding.value == true) {
            c.column("category_discard_dialog") {
                c.label(activity.getString(R.string.category_discard_message))
                // Discarding leaves without calling save, so nothing typed is stored.
                c.button(screenLabel(5), "category_discard") { app.navigate(ContentBuilder.ROUTE_CATEGORIES) }
                // Cancel only closes the dialog and keeps the edits in place.
                c.button(screenLabel(6), "category_discard_cancel") { discarding.setValue(false) }
            }
        }
    }
}

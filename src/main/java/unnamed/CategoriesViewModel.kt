/*
 * The categories screen's and the category editor's view model, on the category DAO: the list in
 * its order (a dragged order until it is committed), moves, enabling, the delete dialog, and saving
 * the editor.
 */
package unnamed

import android.database.sqlite.SQLiteConstraintException
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.garrevo.dayfile.R
import app.garrevo.dayfile.data.CategoryEntity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class CategoriesViewModel(private val dao: CategoryDao) : ViewModel() {
    /** The order a drag has made so far; null while no drag is pending. */
    private val draggedOrder = MutableStateFlow<List<CategoryEntity>?>(null)

    /** The categories as the list shows them; null until the first read. */
    val categories: StateFlow<List<CategoryEntity>?> =
        combine(dao.observeAll(), draggedOrder) { stored, dragged ->
            // A dragged order shows until the table holds it.
            if (dragged != null && dragged.map { it.id } != stored.map { it.id }) dragged else stored.also { draggedOrder.value = null }
        }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val deleteTarget = MutableStateFlow<CategoryEntity?>(null)

    /** The category the delete dialog asks about; null while the dialog is closed. */
    val deleteDialog: StateFlow<CategoryEntity?> = deleteTarget

    /** A drag moved the row at [from] to [to]; the order is stored by [commitOrder]. */
    fun reorder(from: Int, to: Int) {
        val list = (draggedOrder.value ?: categories.value ?: return).toMutableList()
        list.add(to, list.removeAt(from))
        draggedOrder.value = list
    }

    /** Stores the dragged order: each category's place in the list becomes its ordering. */
    fun commitOrder() {
        val list = draggedOrder.value ?: return
        viewModelScope.launch {
            dao.setOrderings(list.withIndex().associate { it.value.id to it.index })
        }
    }

    fun moveUp(id: Long) = move(id, -1)

    fun moveDown(id: Long) = move(id, 1)

    private fun move(id: Long, by: Int) {
        val list = categories.value ?: return
        val from = list.indexOfFirst { it.id == id }
        if (from < 0 || from + by !in list.indices) return
        reorder(from, from + by)
        commitOrder()
    }

    fun toggleEnabled(id: Long) {
        val category = categories.value?.firstOrNull { it.id == id } ?: return
        viewModelScope.launch { dao.setEnabled(id, !category.enabled) }
    }

    fun openDeleteDialog(category: CategoryEntity) {
        deleteTarget.value = category
    }

    fun dismissDeleteDialog() {
        deleteTarget.value = null
    }

    /** Deletes the dialog's category; its entries go with it. */
    fun confirmDelete() {
        val category = deleteTarget.value ?: return
        deleteTarget.value = null
        viewModelScope.launch { dao.delete(category.id) }
    }

    /**
     * Stores the editor's category: a new one (id null) goes to the end of the list. Returns the
     * message id of why it was refused, or null once stored.
     */
    suspend fun save(id: Long?, name: String, autoCorrect: Boolean, capitalization: String): Int? {
        val stored = dao.observeAll().first()
        try {
            if (id == null) {
                dao.insert(CategoryEntity(0, name, (stored.maxOfOrNull { it.ordering } ?: -1) + 1, true, autoCorrect, capitalization))
            } else {
                val category = stored.first { it.id == id }
                dao.update(listOf(category.copy(name = name, autoCorrect = autoCorrect, capitalization = capitalization)))
            }
        } catch (e: SQLiteConstraintException) {
            // The unique index on the name refuses a name another category has.
            return R.string.category_name_taken
        }
        return null
    }
}

/*
 * The history screen's view model and its state: the saved texts of the history database, filtered
 * by the category and include-deleted choices kept in BackupBannerPrefs, and the filter's options
 * (ListMergeCoroutine: the enabled categories, then history-only ones marked deleted).
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.garrevo.dayfile.data.CategoryEntity
import app.garrevo.dayfile.data.HistoryEntryEntity
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** What the history screen's filter controls call. */
interface HistoryController {
    /** Shows only the entries of category [id]; null shows all categories. */
    fun selectCategory(id: Long?)

    fun setIncludeDeleted(include: Boolean)
}

/** A filter option: a category ([deleted] when only the history knows it), or all categories (null id and name). */
data class CategoryOption(@JvmField val id: Long?, @JvmField val name: String?, @JvmField val deleted: Boolean)

/** The stored filter: the chosen category (null for all) and whether deleted categories' texts show. */
data class PrimaryState(val categoryId: Long?, val includeDeleted: Boolean)

/** The stored filter with the filter's category options. */
data class CombinedState(val state: PrimaryState, val options: List<CategoryOption>)

/** One saved text with its category. */
data class HistoryRow(@JvmField val entry: HistoryEntryEntity, @JvmField val category: CategoryOption)

/** What the history screen shows: the filter, its options ("all" first) and the matching texts. */
data class HistoryUiState(
    @JvmField val selectedCategoryId: Long?,
    @JvmField val includeDeleted: Boolean,
    @JvmField val options: ArrayList<CategoryOption>,
    @JvmField val entries: List<HistoryRow>,
)

class HistoryModel(
    private val prefs: BackupBannerPrefs,
    categoryDao: CategoryDao,
    private val historyDao: HistoryDao,
) : ViewModel(), HistoryController {
    private val categories = categoryDao.observeAll()

    @Suppress("UNCHECKED_CAST")
    private val options = combine(categories, historyDao.observeCategories(),
        ListMergeCoroutine(3, null, 0) as suspend (List<CategoryEntity>, List<HistoryCategory>) -> List<CategoryOption>)

    private val filter = combine(prefs.historyFilterCategory, prefs.historyFilterIncludeDeleted) { id, includeDeleted ->
        PrimaryState(id?.toLongOrNull(), includeDeleted)
    }

    /** Null until the first read. */
    @Suppress("UNCHECKED_CAST")
    val uiState: StateFlow<HistoryUiState?> = combine(
        combine(filter, options, ListMergeCoroutine(3, null, 1) as suspend (PrimaryState, List<CategoryOption>) -> CombinedState),
        categories,
        historyDao.observeEntries(),
    ) { combined, categories, entries -> uiState(combined, categories, entries) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val count: StateFlow<Int> = historyDao.observeCount().stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    override fun selectCategory(id: Long?) {
        viewModelScope.launch { prefs.setHistoryFilterCategory(id?.toString()) }
    }

    override fun setIncludeDeleted(include: Boolean) {
        viewModelScope.launch { prefs.setHistoryFilterIncludeDeleted(include) }
    }

    fun clearHistory() {
        viewModelScope.launch { historyDao.clear() }
    }

    private fun uiState(combined: CombinedState, categories: List<CategoryEntity>, entries: List<HistoryEntryEntity>): HistoryUiState {
        val filter = combined.state
        // A category that is no option any more (a disabled one) leaves the filter.
        val selected = filter.categoryId?.takeIf { id -> combined.options.any { it.id == id } }
        val byId = HashMap<Long, CategoryOption>()
        for (option in combined.options) byId[option.id!!] = option
        for (category in categories) byId[category.id] = CategoryOption(category.id, category.name, false)
        val rows = ArrayList<HistoryRow>()
        for (entry in entries) {
            val category = byId[entry.categoryId] ?: CategoryOption(entry.categoryId, entry.categoryId.toString(), true)
            if ((selected == null || entry.categoryId == selected) && (filter.includeDeleted || !category.deleted)) {
                rows.add(HistoryRow(entry, category))
            }
        }
        val options = ArrayList<CategoryOption>()
        options.add(CategoryOption(null, null, false))
        options.addAll(combined.options)
        return HistoryUiState(selected, filter.includeDeleted, options, rows)
    }
}

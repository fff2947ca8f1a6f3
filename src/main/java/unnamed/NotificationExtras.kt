/*
 * The category and history store the activity shares with its screens: the categories of the main
 * database and the history database. It is where DayfileViewModel's revisions are stored, and it
 * seeds the default category on a fresh install.
 */
package unnamed

import app.garrevo.dayfile.data.CategoryEntity
import java.time.LocalDate
import kotlinx.coroutines.flow.first

class NotificationExtras(val categoryDao: CategoryDao, val historyDao: HistoryDao) : NoteRevisionStore {
    override suspend fun saveRevisions(categoryId: Long, date: LocalDate, revisions: List<NoteRevision>) {
        val name = categoryDao.observeAll().first().firstOrNull { it.id == categoryId }?.name ?: return
        historyDao.insertRevisions(categoryId, name, date, revisions)
    }

    /**
     * Adds the first category, named [name], unless the app has created it before. A start cut
     * short between the insert and the flag finds the category on the next start.
     */
    suspend fun createDefaultCategories(settings: AppSettings, name: String) {
        if (settings.isDefaultCategoriesCreated()) return
        if (categoryDao.observeAll().first().none { it.name == name }) {
            categoryDao.insert(CategoryEntity(0, name, 0, true, true, "sentences"))
        }
        settings.setDefaultCategoriesCreated()
    }
}

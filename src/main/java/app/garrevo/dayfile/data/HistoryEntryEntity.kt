/*
 * A row of the history database's `history_entry` table: one saved text of a category's entry,
 * with the logical day (ISO date) it belongs to and when it was saved.
 */
package app.garrevo.dayfile.data

data class HistoryEntryEntity(
    @JvmField val id: Long,
    @JvmField val categoryId: Long,
    @JvmField val date: String,
    @JvmField val text: String,
    @JvmField val savedAt: Long,
)

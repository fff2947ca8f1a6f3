/*
 * A row of the main database's `category` table: a journal category with its place in the order,
 * whether it shows on the day screen, and its keyboard hints.
 */
package app.garrevo.dayfile.data

data class CategoryEntity(
    @JvmField val id: Long,
    @JvmField val name: String,
    @JvmField val ordering: Int,
    @JvmField val enabled: Boolean,
    @JvmField val autoCorrect: Boolean,
    @JvmField val capitalization: String,
)

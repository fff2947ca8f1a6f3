/*
 * The categories, category editor, history and about screens, used from MainActivity as a user
 * would: their jobs, with the stored state they leave and what the day screen then shows.
 */
package app.garrevo.dayfile

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import androidx.room.util.performSuspending
import app.garrevo.dayfile.data.CategoryEntity
import app.garrevo.dayfile.data.HistoryDatabase
import app.garrevo.dayfile.data.MainDatabase
import app.garrevo.dayfile.data.SystemDatabase
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.AppSettings
import unnamed.CategoriesViewModel
import unnamed.ComposeView
import unnamed.ContentBuilder
import unnamed.FindNoteQuery
import unnamed.NoteRevision
import unnamed.app
import unnamed.dataStore
import unnamed.finishSettingsWrites
import unnamed.logicalDate
import unnamed.offMain
import unnamed.startWorkManager
import unnamed.waitFor

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Worked out once, from the clock when the instance is built and the default day start;
     * entry() looks notes up under this day.
     */
    private val today = logicalDate(LocalDateTime.now(), AppSettings.DAY_START_TIME)
    private lateinit var controller: ActivityController<MainActivity>

    init {
        // Runs before any activity exists, so the first screen never reads settings left behind by
        // an earlier test.
        offMain("the settings cleared") { context.dataStore.edit { it.clear() } }
        startWorkManager()
    }

    @After
    fun closeDatabases() {
        // The activity goes first, so it stops writing settings before finishSettingsWrites waits
        // on them and before its databases are closed.
        controller.pause().stop().destroy()
        finishSettingsWrites(context)
        // Each singleton is closed and then cleared, so the next test's getInstance does not hand
        // back a closed database.
        MainDatabase.instance?.close(); MainDatabase.instance = null
        SystemDatabase.instance?.close(); SystemDatabase.instance = null
        HistoryDatabase.instance?.close(); HistoryDatabase.instance = null
    }

    /**
     * The first child of the content frame is the app's ComposeView; dump, click, type, toggle and
     * find all go through it.
     */
    private fun view() = controller.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ComposeView
    private fun dump() = view().dump()
    /**
     * In the dump a node's key shows as "#key" and its text in quotes, so a key, a label or a
     * message can each be waited for.
     */
    private fun see(what: String) = waitFor(what) { dump().contains(what) }
    /**
     * Waiting for the text the click brings up keeps the next step from acting on the screen as it
     * was before the click.
     */
    private fun click(key: String, then: String) { view().click(key); see(then) }
    /**
     * Gives the numbers in the order the rows stand on screen; for example, a dump holding
     * "#category_row_2" before "#category_row_1" gives [2, 1].
     */
    private fun ids(prefix: String) = Regex("#$prefix(\\d+)").findAll(dump()).map { it.groupValues[1].toLong() }.toList()
    /**
     * A getter, so each use asks getInstance again and never keeps a database that an earlier test
     * closed.
     */
    private val categories get() = MainDatabase.companion.getInstance(context).categoryDao()
    /**
     * Only usable once the app has opened the history database; the `!!` throws before that, so it
     * is read only after start().
     */
    private val history get() = HistoryDatabase.instance!!.historyDao()
    private fun stored() = offMain("the categories") { categories.observeAll().first() }
    /**
     * Each insert reads the current count and uses it as the position, so after Journal, "B" is
     * placed at 1 and "C" at 2, and the tests then see ids 2 and 3.
     */
    private fun add(vararg names: String) = offMain("categories") {
        for (name in names) categories.insert(CategoryEntity(0, name, categories.observeAll().first().size, true, true, "none"))
    }
    private fun entry(id: Long) = offMain("entry $id") {
        val dao = MainDatabase.companion.getInstance(context).entryDao()
        // Gives null when that category has no note for today, which is how the delete test sees
        // the entries gone.
        performSuspending(dao.database, true, false, FindNoteQuery(id, dao, today))?.text
    }

    private fun start() {
        // setup() takes the activity through create, start and resume; waiting for the Journal
        // field (id 1) makes sure the day screen is drawn before any test step.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        see("#entry_1")
    }

    /** Types each text into its category's field on the day screen and waits for them in the history. */
    private fun write(vararg entries: Pair<Long, String>) {
        for ((id, text) in entries) {
            see("#entry_$id")
            view().type("entry_$id", text)
        }
        // Waits for the history count to equal the number of texts, so it assumes the history
        // starts empty and that each text counts once; each test calls it at most once.
        waitFor("the history") { offMain("count") { history.observeCount().first() } == entries.size }
    }

    @Test
    fun addsACategoryWithItsKeyboardHintsAndRenamesIt() {
        start()
        // The screens are reached by the home buttons, as a user would reach them.
        click("home_categories", "#category_row_1")
        click("category_add", "#category_name_field")
        view().type("category_name_field", "Work")
        // The switch turns autocorrect off; in the stored row below it is the fifth field, false.
        view().toggle("category_autocorrect_switch")
        click("category_capitalization", "#category_capitalization_option_words")
        // The capitalization menu opens first, then the "words" option is picked from it.
        view().click("category_capitalization_option_words")
        click("category_save", "#category_row_2")
        // The new row comes second, with id 2 and position 1, after Journal at position 0.
        assertEquals(CategoryEntity(2, "Work", 1, true, false, "words"), stored()[1])

        click("Work", "#category_name_field \"Work\"")
        // type replaces the whole field, so the field now holds "Work log", not "WorkWork log".
        view().type("category_name_field", "Work log")
        click("category_save", "#category_row_2")
        click("back", "#entry_2")
        // Back on the day screen the field for category 2 carries the new name as its label.
        assertTrue(dump().contains("\"Work log\""))
        assertEquals(listOf("Journal", "Work log"), stored().map { it.name })
    }

    @Test
    fun theNameTakesAtMost32CharactersAndATakenNameIsRefusedWithTheError() {
        start()
        click("home_categories", "#category_row_1")
        click("category_add", "#category_name_field")
        val field = view().find("category_name_field").field
        // 33 characters are refused whole: the field stays empty and is not cut down to 32.
        view().type("category_name_field", "x".repeat(33))
        assertEquals("", field.text)
        view().type("category_name_field", "x".repeat(32))
        assertEquals(32, field.text.length)

        // "Journal" is the category present from the first start, so saving it as a new name has
        // to fail.
        view().type("category_name_field", "Journal")
        view().click("category_save")
        see("#category_name_field \"Journal\" [error]")
        see("Another category has this name.")
        // Nothing new is stored when the save is refused.
        assertEquals(1, stored().size)
    }

    @Test
    fun moveButtonsAndADragReorderTheListAndTheDayScreen() {
        start()
        add("B", "C")
        click("home_categories", "#category_row_3")
        view().click("category_move_down_1")
        // Moving Journal down one place turns 1, 2, 3 into 2, 1, 3.
        waitFor("Journal second") { ids("category_row_") == listOf(2L, 1L, 3L) }
        // The editor's save, then at once a move, before the list has read the new name: the name
        // stays, and once the move shows the list never goes back to the old order.
        val vm = ViewModelProvider(controller.get())[CategoriesViewModel::class.java]
        runBlocking { vm.save(1, "Diary", true, "none") }
        view().click("category_move_up_3")
        val seen = ArrayList<List<Long>>()
        waitFor("C second") {
            // Records every distinct order the list shows, to catch the list briefly going back to
            // an older order.
            ids("category_row_").let { if (seen.lastOrNull() != it) seen.add(it) }
            stored().map { it.id } == listOf(2L, 3L, 1L) && seen.last() == listOf(2L, 3L, 1L)
        }
        // From the first time 2, 3, 1 shows, no other order follows it.
        assertEquals(listOf(listOf(2L, 3L, 1L)), seen.dropWhile { it != listOf(2L, 3L, 1L) })
        // Journal (id 1) is now last, and it kept the name the save gave it.
        assertEquals("Diary", stored()[2].name)

        // What the list's drag callbacks do: rows move while dragged, the order is stored on drop.
        vm.reorder(0, 2)
        vm.commitOrder()
        waitFor("the dragged order stored") { stored().map { it.id } == listOf(3L, 1L, 2L) }
        view().click("back")
        // The day screen lists its fields in the stored order.
        waitFor("the day screen in that order") { ids("entry_") == listOf(3L, 1L, 2L) }
    }

    @Test
    fun aDisabledCategoryLeavesTheDayScreenButStaysInTheList() {
        start()
        add("B")
        click("home_categories", "#category_row_2")
        // A rename, then at once the switch: only the enabled flag is written.
        runBlocking { ViewModelProvider(controller.get())[CategoriesViewModel::class.java].save(1, "Diary", true, "none") }
        view().toggle("category_enabled_1")
        see("#category_enabled_1 [off]")
        // The new name and the disabled flag are both kept: Diary at position 0, disabled,
        // autocorrect still on.
        waitFor("the new name kept") { stored()[0] == CategoryEntity(1, "Diary", 0, false, true, "none") }
        click("back", "#entry_2")
        // Only B's field is left on the day screen.
        assertEquals(listOf(2L), ids("entry_"))

        // The disabled category is still listed, with its switch off.
        click("home_categories", "#category_enabled_1 [off]")
        view().toggle("category_enabled_1")
        view().click("back")
        // Turned on again, Journal's field comes back ahead of B's.
        waitFor("both fields again") { ids("entry_") == listOf(1L, 2L) }
    }

    @Test
    fun deletingThroughTheDialogRemovesTheCategoryAndItsEntriesAndCancelKeepsThem() {
        start()
        add("B")
        write(2L to "kept until deleted")
        click("home_categories", "#category_row_2")
        // The dialog opens before anything is deleted.
        click("category_delete_2", "#category_delete_dialog")
        view().click("category_delete_cancel")
        waitFor("the dialog closed") { !dump().contains("#category_delete_dialog") }
        assertEquals(2, stored().size)
        // After cancel, both the category and B's entry are still there.
        assertEquals("kept until deleted", entry(2))

        // The dialog's question names the category that would be deleted.
        click("category_delete_2", "Delete B and all its entries?")
        view().click("category_delete_confirm")
        waitFor("the row gone") { ids("category_row_") == listOf(1L) }
        assertEquals(listOf(1L), stored().map { it.id })
        // The entry of the deleted category is gone as well.
        assertNull(entry(2))
    }

    @Test
    fun savedEntriesShowByDateWithTheirCategoryAndTheFilterNarrowsThem() {
        start()
        add("Work")
        write(1L to "Morning", 2L to "Meeting")
        // Puts a revision on a fixed past day straight into the history, without going through the
        // day screen.
        offMain("an older day") { history.insertRevisions(1, "Journal", LocalDate.of(2020, 1, 1), listOf(NoteRevision(0, "Old day", System.currentTimeMillis()))) }
        click("home_history", "\"Old day\"")
        val text = dump()
        val header = DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL)
        fun at(what: String) = text.indexOf("\"$what\"").also { assertTrue(what, it >= 0) }
        // The range runs from today's header to the old day's header in the dump, so the newest
        // day is listed first.
        val days = at(header.format(today))..at(header.format(LocalDate.of(2020, 1, 1)))
        // Today's two entries lie between the two headers, and the old entry comes after the old
        // day's header.
        assertTrue(at("Morning") in days && at("Meeting") in days && at("Old day") > days.last)
        // In each history item the category label stands just before the text.
        assertTrue(Regex("#history_entry_\\d+\\n\\s*text \"Work\"\\n\\s*text \"Meeting\"").containsMatchIn(text))

        click("history_filter", "#history_filter_option_2")
        view().click("history_filter_option_2")
        // Option 2 is category id 2; the filter's own label changes to that category's name.
        waitFor("Work only") { dump().contains("#history_filter \"Work\"") && !dump().contains("Morning") }
        assertTrue(dump().contains("\"Meeting\""))
        click("history_filter", "#history_filter_option_all")
        view().click("history_filter_option_all")
        see("\"Morning\"")
        // Picking "all" puts the label back to "All categories".
        assertTrue(dump().contains("#history_filter \"All categories\""))
    }

    @Test
    fun aDeletedCategorysEntriesShowOnlyWithIncludeDeletedUnderItsLabel() {
        start()
        add("Work")
        write(1L to "Morning", 2L to "Meeting")
        // Deleted straight through the DAO; the history keeps the category's entries.
        offMain("Work deleted") { categories.delete(2) }
        click("home_history", "#history_entry_")
        // By default, entries of deleted categories are hidden.
        assertFalse(dump().contains("Meeting"))

        view().toggle("Include deleted categories")
        see("\"Meeting\"")
        // A deleted category is named with "(deleted, #id)" after its old name.
        assertTrue(dump().contains("text \"Work (deleted, #2)\"\n"))
        click("history_filter", "#history_filter_option_2")
        view().click("history_filter_option_2")
        waitFor("Work only") { dump().contains("#history_filter \"Work (deleted, #2)\"") && !dump().contains("Morning") }
        view().toggle("Include deleted categories")
        // Turning the switch off again while the filter still points at the deleted category
        // leaves nothing to show, so the filter's empty message appears.
        see("No history for this filter.")
    }

    @Test
    fun clearingHistoryAsksFirstAndCancelKeepsIt() {
        start()
        write(1L to "Morning")
        click("home_history", "#history_entry_")
        click("history_clear", "#history_clear_dialog")
        // Cancel keeps the entries.
        view().click("history_clear_cancel")
        waitFor("the dialog closed") { !dump().contains("#history_clear_dialog") }
        assertTrue(dump().contains("\"Morning\""))

        click("history_clear", "#history_clear_dialog")
        view().click("history_clear_confirm")
        // With the history empty, the screen shows a different message from the filter's empty
        // one.
        see("No history yet.")
        assertEquals(0, offMain("count") { history.observeCount().first() })
    }

    @Test
    fun aboutShowsTheVersionAndItsLinksOpenTheirUrls() {
        start()
        // Goes straight to the route; the test never uses a home button for this screen.
        view().app().navigate(ContentBuilder.ROUTE_ABOUT)
        see("Version 1.0")
        assertTrue(dump().contains("image \"App icon\""))
        val urls = listOf("User manual", "Source code", "View full legal information").map { label ->
            view().click(label)
            // Each label must start exactly one activity; nextStartedActivity removes the one it
            // returns, so each pass reads only its own click.
            val intent = shadowOf(controller.get()).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            intent.data
        }
        // The URIs are compared in the order of the labels.
        assertEquals(listOf("https://example.org/dayfile/manual", "https://example.org/dayfile/source",
            "https://www.apache.org/licenses/LICENSE-2.0").map(Uri::parse), urls)
    }
}

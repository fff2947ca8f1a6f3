/*
 * The day screen: the logical day, the backup banner, one field per enabled category holding that
 * day's entry (saved as it is typed), and a button to each other screen.
 */
package unnamed

import androidx.room.util.performSuspending
import app.garrevo.dayfile.R
import java.time.LocalDate
import java.time.LocalTime
import kotlinx.coroutines.launch

/**
 * A date stored as selected wins. Otherwise the day is computed from the clock and the day start
 * setting, so it follows the setting once that flow emits.
 */
fun homeScreen(app: ContentBuilder, c: UiComposer) {
    val vm = app.dayViewModel
    val selected = c.collect(app.prefs.selectedLogicalDate, null, app.scope)
    val dayStart = c.collect(app.settings.dayStartSetting, AppSettings.DAY_START_TIME, app.scope)
    val day = selected ?: logicalDate(vm.now(), dayStart)
    c.label(day.toString(), "home_date")

    backupBanner(app, c, c.collect(vm.backupBannerUiState, BackupBannerUiState(null, NoBackupBanner), app.scope))

    // collect launches its collection only on the first composition, so the flows built by later
    // compositions are not collected. The list stays empty until the DAO emits.
    val categories = c.collect(app.database.categoryDao().observeAll(), emptyList(), app.scope)
    for (category in categories.filter { it.enabled }) {
        // The key holds the day, so a change of day gives the field a new group: a fresh text
        // state and a new load for that day.
        c.keyed(Pair(category.id, day)) { entryField(app, c, category.id, category.name, day) }
    }

    c.button(app.activity.getString(R.string.home_categories), "home_categories") { app.navigate(ContentBuilder.ROUTE_CATEGORIES) }
    c.button(app.activity.getString(R.string.home_history), "home_history") { app.navigate(ContentBuilder.ROUTE_HISTORY) }
    c.button(app.activity.getString(R.string.home_settings), "home_settings") { app.navigate(ContentBuilder.ROUTE_SETTINGS) }
}

/** The entry of [categoryId] on [day]: shown once it is loaded, then saved whenever its text changes. */
private fun entryField(app: ContentBuilder, c: UiComposer, categoryId: Long, name: String, day: LocalDate) {
    val vm = app.dayViewModel
    val state = c.remember { EditableTextState("") }
    // The text last loaded or saved; null until the stored entry has been read.
    val saved = c.remember {
        MutableValue(null).also { saved ->
            app.scope.launch {
                val dao = vm.noteDao
                // With no stored entry, the field starts empty.
                val text = performSuspending(dao.database, true, false, FindNoteQuery(categoryId, dao, day))?.text ?: ""
                // The text is set before saved, so the next composition finds them equal and saves
                // nothing back.
                state.setText(text)
                saved.setValue(text)
            }
        }
    }
    // Returning here also keeps an edit from being saved over the stored entry before it has been
    // read.
    val last = saved.value as String? ?: return
    val text = state.text
    if (text != last) {
        // saved moves first, so a later composition with the same text does not save it again. For
        // example, with "a" loaded and "ab" typed, "ab" differs from "a", becomes saved, and one
        // save of "ab" starts.
        saved.setValue(text)
        app.scope.launch { vm.saveNote(NoteEdit(categoryId, day, text)) }
    }
    c.field(state, name, "entry_$categoryId")
}

private fun backupBanner(app: ContentBuilder, c: UiComposer, state: BackupBannerUiState) {
    val banner = state.banner
    if (banner == NoBackupBanner) return
    val activity = app.activity
    val message = when (banner) {
        is FailedStatus -> state.event?.message ?: activity.getString(R.string.backup_log_event_failed)
        GrantedStatus -> activity.getString(R.string.backup_location_no_longer_accessible)
        else -> activity.getString(R.string.backup_banner_stalled)
    }
    c.column("backup_banner") {
        c.label(message, "backup_banner_message")
        c.button(activity.getString(R.string.backup_banner_open_log), "backup_banner_open_log") {
            app.navigate(ContentBuilder.ROUTE_BACKUP_LOG)
        }
        c.button(activity.getString(R.string.backup_banner_dismiss), "backup_banner_dismiss") {
            app.scope.launch {
                // Each kind records its own dismissal: a failure by its event id, the lost grant
                // as a flag, and a stall by its anchor and the time of dismissal.
                when (banner) {
                    is FailedStatus -> app.prefs.setBackupFailureDismissedEventId(banner.id)
                    GrantedStatus -> app.prefs.setBackupGrantDismissed(true)
                    is StalledStatus -> app.prefs.transformBackupDismissalRecord("stalled banner dismissed") {
                        it.copy(backupStalledDismissedAnchorMillis = banner.anchor, backupStalledDismissedAt = System.currentTimeMillis())
                    }
                }
            }
        }
    }
}

/*
 * The settings screen: the day start, history retention and CSV BOM settings, the backup folder,
 * schedule and failure notifications with the retention warning, export and restore of the
 * database, and the routes to the backup log and about. SettingsPickers holds the system pickers
 * the screen launches and what their results do.
 */
package unnamed

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.garrevo.dayfile.R
import java.time.LocalTime
import java.time.format.DateTimeParseException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The document pickers and the permission request of the settings screen. They are registered
 * with the activity's result registry when the activity is created, as the registry requires.
 */
class SettingsPickers(private val app: ContentBuilder) {
    private val activity = app.activity

    /** The outcome of the last export or refused restore, shown until dismissed. */
    val message = MutableValue(null)

    val folder = activity.registerForActivityResult(ActivityResultContracts.OpenDocumentTree()) { uri ->
        if (uri != null) {
            // A picked tree's grant ends with the process unless it is persisted, and automated
            // backups write there later.
            activity.contentResolver.takePersistableUriPermission(
                uri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
            )
            val vm = viewModel()
            app.scope.launch {
                vm.updateBackupLocation(uri.toString())
                // The retention warning counts the backups of the new folder.
                vm.restart()
            }
        }
    }

    val export = activity.registerForActivityResult(ActivityResultContracts.CreateDocument("application/octet-stream")) { uri ->
        if (uri != null) app.scope.launch {
            message.setValue(
                try {
                    withContext(Dispatchers.IO) { BackupRestoreHelper.backupDatabase(activity.applicationContext, app.database, uri) }
                    activity.getString(R.string.settings_export_done)
                } catch (e: Exception) {
                    describe(e, R.string.message_an_error_occurred_backing_up)
                }
            )
        }
    }

    val restore = activity.registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) app.scope.launch { restoreFrom(uri) }
    }

    val notificationPermission = activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        viewModel().refreshNotificationState()
    }

    internal fun viewModel(): SettingsViewModel {
        val context = activity.applicationContext
        val factory = DayViewModelFactory(
            context, app.settings, app.prefs, app.database, AppDispatcher(),
            BackupMetadata(context, app.settings, app.systemDatabase.trackedBackupFileDao()),
        )
        return ViewModelProvider(activity, factory)[SettingsViewModel::class.java]
    }

    private suspend fun restoreFrom(uri: Uri) {
        try {
            withContext(Dispatchers.IO) { BackupRestoreHelper.restoreDatabase(activity.applicationContext, app.database, uri) }
        } catch (e: Exception) {
            if (e !is LiveDatabaseClosedException) {
                // A refused file leaves the live database as it was.
                message.setValue(describe(e, R.string.message_an_error_occurred_restoring))
                return
            }
            Log.e("SettingsPickers", "Restore failed after the database was closed", e)
        }
        // The restore closed the database the view models hold and cleared MainDatabase.instance:
        // they go, and the activity is created again on the restored file.
        activity.viewModelStore.clear()
        activity.recreate()
    }

    private fun describe(e: Exception, fallback: Int): String {
        if (e is CancellationException) throw e
        Log.w("SettingsPickers", "Export or restore failed", e)
        return if (e is ValidationException) {
            activity.getString(e.messageResId, *e.formatArgs.toTypedArray())
        } else {
            activity.getString(fallback)
        }
    }
}

fun settingsScreen(app: ContentBuilder, c: UiComposer) {
    val activity = app.activity
    val pickers = app.settingsPickers
    val vm = pickers.viewModel()
    c.remember {
        // Backups and the permission may have changed since the view model last looked.
        vm.restart()
        vm.refreshNotificationState()
    }
    c.label(activity.getString(R.string.home_settings), "settings_title")

    screenLabel(21).invoke(UiScope.INSTANCE, c, 0)
    val dayStart = c.collect(vm.dayStartFlow, vm.dayStartFlow.value, app.scope)
    val dayStartError = c.remember { MutableValue(false) }
    val dayStartText = storedField(c, dayStart.toString(), activity.getString(R.string.settings_day_start), "settings_day_start", dayStartError)
    c.button(activity.getString(R.string.save), "settings_day_start_save") {
        val time = try {
            LocalTime.parse(dayStartText.text)
        } catch (e: DateTimeParseException) {
            null
        }
        dayStartError.setValue(time == null)
        if (time != null) app.scope.launch { app.settings.setDayStartTime(time) }
    }

    val historyDays = c.collect(vm.historyRetentionFlow, vm.historyRetentionFlow.value, app.scope)
    val historyError = c.remember { MutableValue(false) }
    val historyText = storedField(c, historyDays.toString(), activity.getString(R.string.settings_history_retention), "settings_history_retention", historyError)
    c.button(activity.getString(R.string.save), "settings_history_retention_save") {
        val days = days(historyText)
        historyError.setValue(days == null)
        if (days != null) app.scope.launch { app.settings.setHistoryRetentionDays(days) }
    }

    screenLabel(25).invoke(UiScope.INSTANCE, c, 0)
    val bom = c.collect(vm.csvExportFlow, vm.csvExportFlow.value, app.scope)
    c.column {
        c.label(activity.getString(R.string.settings_csv_bom))
        c.switch(bom, "settings_csv_bom") { app.scope.launch { app.settings.setCsvExportBom(it) } }
    }

    val folder = when (val display = c.collect(vm.dismissedFlow, vm.dismissedFlow.value, app.scope)) {
        NoLocation -> activity.getString(R.string.settings_backup_folder_none)
        is AccessibleLocation -> activity.getString(R.string.settings_backup_folder_accessible, display.name)
        is InaccessibleLocation -> activity.getString(R.string.settings_backup_folder_inaccessible, display.name)
    }
    c.label(folder, "settings_backup_folder")
    c.button(activity.getString(R.string.settings_choose_backup_folder), "settings_choose_backup_folder") {
        pickers.folder.launch(null)
    }

    backupSchedule(app, c, vm)

    val notify = c.collect(vm.backupFailureFlow, vm.backupFailureFlow.value, app.scope)
    val notifyStored = c.collect(app.settings.backupFailureSetting, false, app.scope)
    val notificationsEnabled = c.collect(vm.notificationsEnabledFlow, vm.notificationsEnabledFlow.value, app.scope)
    c.column {
        c.label(activity.getString(R.string.settings_backup_failure_notifications))
        c.switch(notify, "settings_backup_failure_notifications") { on ->
            app.scope.launch { app.settings.setBackupFailureNotifications(on) }
            if (on) pickers.notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
        // Stored as on, but the permission or the system keeps the notifications from showing.
        if (notifyStored && !(notify && notificationsEnabled)) {
            c.label(activity.getString(R.string.settings_notifications_not_allowed), "settings_notifications_not_allowed")
        }
    }

    c.button(screenLabel(17), "settings_export") {
        pickers.export.launch(BackupRestoreHelper.backupFileName(System.currentTimeMillis()))
    }
    val confirmRestore = c.remember { MutableValue(false) }
    c.button(activity.getString(R.string.settings_restore), "settings_restore") { confirmRestore.setValue(true) }
    if (confirmRestore.value as Boolean) {
        c.column("settings_restore_dialog") {
            c.label(activity.getString(R.string.settings_restore_confirm))
            c.button(screenLabel(14), "settings_restore_cancel") { confirmRestore.setValue(false) }
            c.button(screenLabel(15), "settings_restore_confirm") {
                confirmRestore.setValue(false)
                pickers.restore.launch(arrayOf("*/*"))
            }
        }
    }
    (pickers.message.value as String?)?.let { text ->
        c.column("settings_message") {
            c.label(text, "settings_message_text")
            c.button(screenLabel(13), "settings_message_ok") { pickers.message.setValue(null) }
        }
    }

    screenLabel(26).invoke(UiScope.INSTANCE, c, 0)
    c.button(activity.getString(R.string.settings_open_about), "settings_about") { app.navigate(ContentBuilder.ROUTE_ABOUT) }
    c.button(activity.getString(R.string.back), "back") { app.navigate(ContentBuilder.ROUTE_HOME) }
}

/** The backup interval and retention, saved together; a change that would delete backups asks first. */
private fun backupSchedule(app: ContentBuilder, c: UiComposer, vm: SettingsViewModel) {
    val activity = app.activity
    val interval = c.collect(vm.backupIntervalFlow, vm.backupIntervalFlow.value, app.scope)
    val retention = c.collect(vm.backupRetentionFlow, vm.backupRetentionFlow.value, app.scope)
    val intervalError = c.remember { MutableValue(false) }
    val retentionError = c.remember { MutableValue(false) }
    val intervalText = storedField(c, interval.toString(), activity.getString(R.string.settings_backup_interval), "settings_backup_interval", intervalError)
    val retentionText = storedField(c, retention.toString(), activity.getString(R.string.settings_backup_retention), "settings_backup_retention", retentionError)
    c.button(activity.getString(R.string.save), "settings_backup_schedule_save") {
        val newInterval = days(intervalText)
        val newRetention = days(retentionText)
        intervalError.setValue(newInterval == null)
        retentionError.setValue(newRetention == null)
        if (newInterval != null && newRetention != null) app.scope.launch { vm.updateRetention(newInterval, newRetention) }
    }

    val warning = c.collect(vm.retentionWarningFlow, vm.retentionWarningFlow.value, app.scope) ?: return
    c.column("settings_retention_warning") {
        c.label(
            if (warning.count == null) activity.getString(R.string.settings_retention_warning_unknown, warning.newRetention)
            else activity.getString(R.string.settings_retention_warning, warning.count, warning.newRetention),
            "settings_retention_warning_text",
        )
        c.button(screenLabel(22), "settings_retention_cancel") {
            vm.retentionWarningFlow.value = null
            intervalText.setText(interval.toString())
            retentionText.setText(retention.toString())
        }
        c.button(screenLabel(23), "settings_retention_confirm") {
            vm.retentionWarningFlow.value = null
            app.scope.launch { vm.applyRetention(warning.newInterval, warning.newRetention) }
        }
    }
}

/** A count of days typed into [state]; null unless it is a whole number of at least 0. */
private fun days(state: EditableTextState): Int? = state.text.trim().toIntOrNull()?.takeIf { it >= 0 }

/**
 * A field holding a setting's [stored] text, which it takes again whenever the stored value
 * changes; [error] marks text that could not be saved.
 */
private fun storedField(c: UiComposer, stored: String, label: String, tag: String, error: MutableValue): EditableTextState {
    val state = c.remember { EditableTextState(stored) }
    val shown = c.remember { arrayOf(stored) }
    if (shown[0] != stored) {
        shown[0] = stored
        state.setText(stored)
    }
    TextFields.outlinedField(state, UiDefaults.testTag(EmptyModifier.INSTANCE, tag), true, false, null, null, TextContent(label), null,
        error.value as Boolean, null, null, null, null, null, null, null, c, 0, 0, 0)
    return state
}

/*
 * Persists the backup-banner dismissal state, along with a few screen and history settings, in a
 * Preferences DataStore. Each key is exposed as a Flow over the store's data, so collectors see
 * every later edit. The simple setters each edit one key, and a null argument removes that key.
 * The four dismissal keys form one BackupDismissalRecord: readBackupDismissalRecord and
 * writeBackupDismissalRecord map between the keys and the record, and
 * handleAutomationConfigChange, resetDismissals and transformBackupDismissalRecord call both
 * inside a single edit, so the four keys change together.
 */
package unnamed

import android.content.Context
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.time.LocalDate

class BackupBannerPrefs(context: Context) {
    private companion object {
        /**
         * The date is stored as LocalDate.toString text and read back with LocalDate.parse, so
         * only the ISO yyyy-MM-dd form written by setSelectedLogicalDate round-trips.
         */
        val SELECTED_LOGICAL_DATE: Preferences.Key<String> = stringPreferencesKey("selected_logical_date")
        val PROTECTION_OVERRIDE: Preferences.Key<Boolean> = booleanPreferencesKey("protection_override")
        val HISTORY_FILTER_CATEGORY: Preferences.Key<String> = stringPreferencesKey("history_filter_category")
        val HISTORY_FILTER_INCLUDE_DELETED: Preferences.Key<Boolean> =
            booleanPreferencesKey("history_filter_include_deleted")
        val AUTOMATION_CONFIGURED_AT: Preferences.Key<Long> = longPreferencesKey("automation_configured_at")
        val BACKUP_FAILURE_DISMISSED_EVENT_ID: Preferences.Key<Long> =
            longPreferencesKey("backup_failure_dismissed_event_id")
        /**
         * This key and BACKUP_STALLED_DISMISSED_AT are always written or cleared together through
         * writeBackupDismissalRecord; handleAutomationConfigChange nulls both.
         */
        val BACKUP_STALLED_DISMISSED_ANCHOR_MILLIS: Preferences.Key<Long> =
            longPreferencesKey("backup_stalled_dismissed_anchor_millis")
        val BACKUP_STALLED_DISMISSED_AT: Preferences.Key<Long> = longPreferencesKey("backup_stalled_dismissed_at")
        val BACKUP_GRANT_DISMISSED: Preferences.Key<Boolean> = booleanPreferencesKey("backup_grant_dismissed")
    }

    /**
     * Only the application context is used here, so the context passed in is not kept by this
     * class.
     */
    private val dataStore: DataStore<Preferences> = context.applicationContext.dataStore

    val selectedLogicalDate: Flow<LocalDate?> =
        dataStore.data.map { prefs -> prefs[SELECTED_LOGICAL_DATE]?.let { LocalDate.parse(it) } }
    val protectionOverride: Flow<Boolean?> =
        dataStore.data.map { it[PROTECTION_OVERRIDE] }
    val historyFilterCategory: Flow<String?> =
        dataStore.data.map { it[HISTORY_FILTER_CATEGORY] }
    /**
     * A missing key reads as false, so this flow shows no difference between a removed key and a
     * stored false.
     */
    val historyFilterIncludeDeleted: Flow<Boolean> =
        dataStore.data.map { it[HISTORY_FILTER_INCLUDE_DELETED] ?: false }
    val automationConfiguredAt: Flow<Long?> =
        dataStore.data.map { it[AUTOMATION_CONFIGURED_AT] }

    // Backup-related flows
    val backupFailureDismissedEventId: Flow<Long?> =
        dataStore.data.map { it[BACKUP_FAILURE_DISMISSED_EVENT_ID] }
    val backupStalledDismissedAnchorMillis: Flow<Long?> =
        dataStore.data.map { it[BACKUP_STALLED_DISMISSED_ANCHOR_MILLIS] }
    val backupStalledDismissedAt: Flow<Long?> =
        dataStore.data.map { it[BACKUP_STALLED_DISMISSED_AT] }
    /**
     * This uses the same false default as readBackupDismissalRecord, so the flow and the record
     * agree when the key is absent.
     */
    val backupGrantDismissed: Flow<Boolean> =
        dataStore.data.map { it[BACKUP_GRANT_DISMISSED] ?: false }

    /**
     * A null argument removes the key, so backupFailureDismissedEventId then emits null rather
     * than a stored value.
     */
    suspend fun setBackupFailureDismissedEventId(eventId: Long?) {
        dataStore.edit { prefs ->
            if (eventId == null) {
                prefs.remove(BACKUP_FAILURE_DISMISSED_EVENT_ID)
            } else {
                prefs[BACKUP_FAILURE_DISMISSED_EVENT_ID] = eventId
            }
        }
    }

    /**
     * This always stores a value and never removes the key, unlike the nullable setters.
     */
    suspend fun setBackupGrantDismissed(dismissed: Boolean) {
        dataStore.edit { prefs ->
            prefs[BACKUP_GRANT_DISMISSED] = dismissed
        }
    }

    /** The history's category filter, a category id as text; null removes it (all categories). */
    suspend fun setHistoryFilterCategory(value: String?) {
        dataStore.edit { prefs ->
            if (value == null) {
                prefs.remove(HISTORY_FILTER_CATEGORY)
            } else {
                prefs[HISTORY_FILTER_CATEGORY] = value
            }
        }
    }

    suspend fun setHistoryFilterIncludeDeleted(value: Boolean?) {
        dataStore.edit { prefs ->
            if (value == null) {
                prefs.remove(HISTORY_FILTER_INCLUDE_DELETED)
            } else {
                prefs[HISTORY_FILTER_INCLUDE_DELETED] = value
            }
        }
    }

    suspend fun setSelectedLogicalDate(date: LocalDate?) {
        dataStore.edit { prefs ->
            if (date == null) {
                prefs.remove(SELECTED_LOGICAL_DATE)
            } else {
                prefs[SELECTED_LOGICAL_DATE] = date.toString()
            }
        }
    }

    /**
     * Called when the automation configuration has changed (anchor or location setting).
     *
     *  - The **stalled** dismissal record is cleared unconditionally.
     *
     *  - The **permission grant** dismissal record
     *    ([BackupDismissalRecord.backupGrantDismissed]) is cleared only if the location
     *    setting changed.
     *
     *  - The **failure** dismissal record
     *    ([BackupDismissalRecord.backupFailureDismissedEventId]) is left as it is;
     *    [resetDismissals] clears it.
     */
    suspend fun handleAutomationConfigChange(
        anchorMillis: Long,
        locationEnabledChanged: Boolean,
    ) {
        // These are assigned inside the edit lambda and read after it returns, so the log shows
        // the committed before and after states; the defaults only satisfy definite assignment.
        var previous = BackupDismissalRecord()
        var updated = previous
        // The read, the anchor write and the record write share one edit, so no other edit can
        // interleave between reading the old record and writing the cleared one.
        dataStore.edit { prefs ->
            val current = readBackupDismissalRecord(prefs)
            previous = current
            prefs[AUTOMATION_CONFIGURED_AT] = anchorMillis
            val cleared =
                BackupDismissalRecord(
                    backupFailureDismissedEventId = current.backupFailureDismissedEventId,
                    backupStalledDismissedAnchorMillis = null,
                    backupStalledDismissedAt = null,
                    backupGrantDismissed = if (locationEnabledChanged) false else current.backupGrantDismissed,
                )
            writeBackupDismissalRecord(prefs, cleared)
            updated = cleared
        }
        val grantDetail =
            if (locationEnabledChanged) {
                "grant dismissal record cleared"
            } else {
                "grant record preserved"
            }
        // This runs only after the edit has completed; if the edit throws, nothing is logged.
        Log.i("BackupBanner", "Automation config change (anchor=$anchorMillis, " +
                "locationChanged=$locationEnabledChanged): stalled dismissal record cleared, " +
                "$grantDetail, failure record preserved: $previous -> $updated")
    }

    /**
     * The default-constructed record goes through writeBackupDismissalRecord, so all four
     * dismissal keys are overwritten or removed in one edit, and AUTOMATION_CONFIGURED_AT is left
     * as it is.
     */
    suspend fun resetDismissals() {
        dataStore.edit { prefs ->
            writeBackupDismissalRecord(prefs, BackupDismissalRecord())
        }
    }

    /**
     * This takes MutablePreferences so it can run inside an edit block. A missing grant key
     * becomes false, and the other missing keys become null.
     */
    fun readBackupDismissalRecord(prefs: MutablePreferences): BackupDismissalRecord =
        BackupDismissalRecord(
            prefs[BACKUP_FAILURE_DISMISSED_EVENT_ID],
            prefs[BACKUP_STALLED_DISMISSED_ANCHOR_MILLIS],
            prefs[BACKUP_STALLED_DISMISSED_AT],
            prefs[BACKUP_GRANT_DISMISSED] ?: false,
        )

    /**
     * Atomically transform the full backup-dismissal record within a single DataStore
     * edit, so it never passes through an inconsistent intermediate state. Logs the
     * change when the record differs afterwards.
     */
    suspend fun transformBackupDismissalRecord(
        reason: String,
        transform: (BackupDismissalRecord) -> BackupDismissalRecord,
    ) {
        var previous = BackupDismissalRecord()
        var updated = previous
        dataStore.edit { prefs ->
            val current = readBackupDismissalRecord(prefs)
            previous = current
            // The transform runs inside the edit and is not a suspend function. If it throws, the
            // edit is not committed and the stored keys keep their old values.
            val next = transform(current)
            writeBackupDismissalRecord(prefs, next)
            updated = next
        }
        // The comparison uses the record's equals, so an edit that writes an equal record produces
        // no log line.
        if (previous != updated) {
            Log.i("BackupBanner", "Dismissal records ($reason): $previous -> $updated")
        }
    }

    /**
     * Null fields remove their keys instead of storing a value, so readBackupDismissalRecord later
     * sees them as null. The grant flag is always written.
     */
    fun writeBackupDismissalRecord(prefs: MutablePreferences, record: BackupDismissalRecord) {
        val failureEventId = record.backupFailureDismissedEventId
        if (failureEventId == null) {
            prefs.remove(BACKUP_FAILURE_DISMISSED_EVENT_ID)
        } else {
            prefs[BACKUP_FAILURE_DISMISSED_EVENT_ID] = failureEventId
        }
        val stalledAnchorMillis = record.backupStalledDismissedAnchorMillis
        if (stalledAnchorMillis == null) {
            prefs.remove(BACKUP_STALLED_DISMISSED_ANCHOR_MILLIS)
        } else {
            prefs[BACKUP_STALLED_DISMISSED_ANCHOR_MILLIS] = stalledAnchorMillis
        }
        val stalledAt = record.backupStalledDismissedAt
        if (stalledAt == null) {
            prefs.remove(BACKUP_STALLED_DISMISSED_AT)
        } else {
            prefs[BACKUP_STALLED_DISMISSED_AT] = stalledAt
        }
        prefs[BACKUP_GRANT_DISMISSED] = record.backupGrantDismissed
    }
}

/*
 * Reads and writes app preferences through a preferences DataStore, using one typed key for each
 * setting. The setters each run a DataStore edit transaction on their keys. The SettingFlow fields
 * wrap the same data flow with an index, and DEFAULT_CATEGORIES_CREATED is read once with a
 * suspending call.
 */
package unnamed

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import java.time.LocalTime

/**
 * Typed preference storage backed by a preferences [dataStore].
 */
class AppSettings(context: Context) {
    val dataStore = context.dataStore
    val DAY_START_MINUTES = intPreferencesKey("day_start_minutes")
    val CSV_EXPORT_BOM = booleanPreferencesKey("csv_export_bom")
    val HISTORY_RETENTION_DAYS = intPreferencesKey("history_retention_days")
    val BACKUP_LOCATION_URI = stringPreferencesKey("backup_location_uri")
    val BACKUP_INTERVAL_DAYS = intPreferencesKey("backup_interval_days")
    val BACKUP_RETENTION_DAYS = intPreferencesKey("backup_retention_days")
    val BACKUP_FAILURE_NOTIFICATIONS_ENABLED = booleanPreferencesKey("backup_failure_notifications_enabled")
    val DEFAULT_CATEGORIES_CREATED = booleanPreferencesKey("default_categories_created")

    /**
     * Each SettingFlow gets the shared data flow, this instance (for its keys) and an index from 0
     * to 6 that selects the setting.
     */
    val dayStartSetting = SettingFlow<LocalTime>(dataStore.data, this, 0)
    val csvExportSetting = SettingFlow<Boolean>(dataStore.data, this, 1)
    val historyRetentionSetting = SettingFlow<Int>(dataStore.data, this, 2)
    val backupLocationSetting = SettingFlow<String?>(dataStore.data, this, 3)
    val backupIntervalSetting = SettingFlow<Int>(dataStore.data, this, 4)
    val backupRetentionSetting = SettingFlow<Int>(dataStore.data, this, 5)
    val backupFailureSetting = SettingFlow<Boolean>(dataStore.data, this, 6)

    /**
     * Both values are written in one edit, so the interval and the retention are updated together.
     */
    suspend fun setBackupSchedule(intervalDays: Int, retentionDays: Int) {
        dataStore.edit {
            it[BACKUP_INTERVAL_DAYS] = intervalDays
            it[BACKUP_RETENTION_DAYS] = retentionDays
        }
    }

    suspend fun setCsvExportBom(value: Boolean) {
        dataStore.edit {
            it[CSV_EXPORT_BOM] = value
        }
    }

    suspend fun setBackupLocation(value: String) {
        dataStore.edit {
            it[BACKUP_LOCATION_URI] = value
        }
    }

    suspend fun setBackupFailureNotifications(enabled: Boolean) {
        dataStore.edit { it[BACKUP_FAILURE_NOTIFICATIONS_ENABLED] = enabled }
    }

    /** Stores the start of the day as minutes after midnight. */
    suspend fun setDayStartTime(time: LocalTime) {
        // Seconds are dropped. For example, 06:30 is stored as 390.
        val minutes = time.hour * 60 + time.minute
        dataStore.edit {
            it[DAY_START_MINUTES] = minutes
        }
    }

    suspend fun setDefaultCategoriesCreated() {
        dataStore.edit { it[DEFAULT_CATEGORIES_CREATED] = true }
    }

    suspend fun setHistoryRetentionDays(days: Int) {
        dataStore.edit { it[HISTORY_RETENTION_DAYS] = days }
    }

    /**
     * Reads one snapshot of the preferences and returns false if the key has never been written.
     */
    suspend fun isDefaultCategoriesCreated(): Boolean =
        dataStore.data.first()[DEFAULT_CATEGORIES_CREATED] ?: false

    companion object {
        /**
         * 04:00, which setDayStartTime would store as 240.
         */
        val DAY_START_TIME: LocalTime = LocalTime.of(4, 0)
    }
}

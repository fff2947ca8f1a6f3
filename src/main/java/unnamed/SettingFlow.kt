/*
 * One AppSettings value as a typed flow over the preferences: indices 0-2 (day start, CSV BOM,
 * history retention) go through SettingsReader, 3-6 (backup location, interval, retention, failure
 * notifications) are read here.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SettingFlow<T>(
    private val upstream: Flow<Preferences>,
    private val settings: AppSettings,
    private val index: Int,
) : Flow<T> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<T>) {
        val downstream = collector as FlowCollector<Any?>
        if (index <= 2) {
            upstream.collect(SettingsReader(downstream, settings, index.toByte()))
            return
        }
        upstream.collect { prefs ->
            // Unset backup settings mean: no folder, automation off, no pruning, no notifications.
            val value: Any? =
                when (index) {
                    3 -> prefs[settings.BACKUP_LOCATION_URI]
                    4 -> prefs[settings.BACKUP_INTERVAL_DAYS] ?: 0
                    5 -> prefs[settings.BACKUP_RETENTION_DAYS] ?: 0
                    else -> prefs[settings.BACKUP_FAILURE_NOTIFICATIONS_ENABLED] ?: false
                }
            downstream.emit(value)
        }
    }
}

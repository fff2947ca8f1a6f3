/*
 * Sits between a preferences flow and a downstream collector, turning each snapshot into a
 * LocalTime, a Boolean or an Int, with a default when the key is absent.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import java.time.LocalTime

/** Maps a preference snapshot to one setting value, chosen by [mode], and passes it on. */
class SettingsReader(
    val delegate: FlowCollector<Any?>,
    val settings: AppSettings,
    val mode: Byte,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode) {
            0.toByte() -> {
                val storedMinutes = (value as Preferences).get(settings.DAY_START_MINUTES)
                // Example: with no stored value, 240 minutes gives 04:00, and 390 gives 06:30;
                // values of 1440 or more, or negative values, make LocalTime.of throw
                // DateTimeException.
                val minutes = storedMinutes ?: 240
                val time = LocalTime.of(minutes / 60, minutes % 60)
                delegate.emit(time)
            }
            1.toByte() -> {
                val storedFlag = (value as Preferences).get(settings.CSV_EXPORT_BOM)
                delegate.emit(storedFlag ?: false)
            }
            else -> {
                val storedDays = (value as Preferences).get(settings.HISTORY_RETENTION_DAYS)
                val retentionDays = storedDays ?: 7
                delegate.emit(retentionDays)
            }
        }
    }
}

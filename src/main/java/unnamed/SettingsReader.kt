package unnamed

import java.time.LocalTime

/** Maps a preference snapshot to one setting value, chosen by [mode], and passes it on. */
class SettingsReader(
    val delegate: ValueCollector,
    val settings: SettingsRepository,
    val mode: Byte,
) : ValueCollector {

    override suspend fun emit(value: Any?) {
        when (mode) {
            0.toByte() -> {
                // A missing value defaults to 240 minutes, which is 04:00. For example, 90 gives
                // 01:30. Values of 1440 or more, or negative ones, make LocalTime.of throw.
                val storedMinutes = (value as PreferenceSnapshot).get(settings.resetMinutesKey) as Int?
                val minutes = storedMinutes ?: 240
                val time = LocalTime.of(minutes / 60, minutes % 60)
                delegate.emit(time)
            }
            1.toByte() -> {
                val storedFlag = (value as PreferenceSnapshot).get(settings.enabledKey) as Boolean?
                delegate.emit(storedFlag ?: false)
            }
            else -> {
                // Any mode other than 0 or 1 reads retention, which defaults to 7 days when unset.
                val storedDays = (value as PreferenceSnapshot).get(settings.retentionDaysKey) as Int?
                val retentionDays = storedDays ?: 7
                delegate.emit(retentionDays)
            }
        }
    }
}

package unnamed

import android.util.Log
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId

class ResetViewModel(
    val settings: SettingsRepository,
    val repository: HistoryRepository,
    val dispatchers: DailyResetDispatcher,
    val savedState: SavedStateStore,
) : ViewModelBase() {

    val clock: Callback0 = NowLambda.INSTANCE

    @Suppress("UNCHECKED_CAST")
    suspend fun onReturnToForeground(): Boolean? {
        // The saved timestamp is read once and then removed. A later return with no fresh
        // background save then finds null and resets.
        val backgroundTimestamp = savedState.get("background_timestamp") as Long?
        // Drop the saved timestamp from every backing map of the saved state.
        val registry = savedState.registry
        (registry.providers as LinkedHashMap<String, Any?>).remove("background_timestamp")
        (registry.flows as LinkedHashMap<String, Any?>).remove("background_timestamp")
        (registry.stateFlows as LinkedHashMap<String, Any?>).remove("background_timestamp")
        if (savedState.values.remove("background_timestamp") != null) {
            Errors.failCast()
            return null
        }

        // 600_000 ms is ten minutes. Backgrounded at 1_000_000 and back at 1_599_999 gives a gap
        // of 599_999, so no reset. Back at 1_600_000 resets.
        val now = (clock.invoke() as Number).toLong()
        // Reset after ten minutes in the background, or when no timestamp was saved.
        val shouldReset = backgroundTimestamp == null || now - backgroundTimestamp >= 600_000L

        Log.d(
            "ResetViewModel",
            "onReturnToForeground: backgroundTime=${CommonUtils.describeTime(backgroundTimestamp)} shouldReset=$shouldReset"
        )

        if (!shouldReset) {
            return false
        }

        // History is pruned only when a reset happens, and before the reset day is worked out.
        pruneHistory(now)

        val dateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(now), ZoneId.systemDefault())
        val resetTime = FlowTerminal.first(settings.resetTimeFlow) as LocalTime

        // Before the daily reset time the current day still counts as the previous one.
        val day: LocalDate = if (dateTime.toLocalTime().isBefore(resetTime)) {
            // With a reset time of 04:00 and a local time of 02:30, the day is yesterday's date.
            dateTime.toLocalDate().minusDays(1L)
        } else {
            dateTime.toLocalDate()
        }

        val lastReset = FlowTerminal.first(dispatchers.lastResetDate)
        // The last reset date is written only when it changes. performReset still runs on every
        // reset.
        if (!Equality.areEqual(lastReset, day)) {
            dispatchers.saveLastReset(day)
        }
        dispatchers.performReset()
        return true
    }

    suspend fun pruneHistory(nowMillis: Long) {
        val retentionDays = (FlowTerminal.first(settings.retentionDaysFlow) as Number).toInt()
        // The multiplication is done in Long. With 7 days the cutoff is nowMillis minus
        // 604_800_000.
        val cutoff = nowMillis - retentionDays * 86_400_000L
        Log.d("ResetViewModel", "pruneHistory: retentionDays=$retentionDays cutoff=${CommonUtils.describeTime(cutoff)}")

        DbRunner.runTransaction(CutoffLambda(cutoff, 3), repository.database, false, true)
    }
}

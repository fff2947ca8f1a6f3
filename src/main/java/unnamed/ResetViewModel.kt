/*
 * Decides, when the app comes back to the foreground, whether to run a daily reset. It takes and
 * clears the background timestamp kept in the SavedStateHandle, compares it with one reading of
 * clock, and returns false if less than ten minutes have passed. Otherwise it prunes history older
 * than the retention setting, works out the logical day from the day-start setting, stores that
 * day in prefs, clears the dismissals and returns true. Each setting is read as the first value of
 * its flow.
 */
package unnamed

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.room.util.performSuspending
import kotlinx.coroutines.flow.first
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId

class ResetViewModel(
    val settings: AppSettings,
    val repository: HistoryDao,
    val prefs: BackupBannerPrefs,
    val savedState: SavedStateHandle,
) : ViewModel() {

    /**
     * The single source of epoch milliseconds; it is read once per call so that the reset check,
     * the prune cutoff and the logical day all use the same instant.
     */
    val clock: () -> Long = { System.currentTimeMillis() }

    @Suppress("UNCHECKED_CAST")
    suspend fun onReturnToForeground(): Boolean? {
        // The value is read before it is removed, so each saved timestamp is used once; a second
        // call with no new save finds null and resets.
        val backgroundTimestamp = savedState.get("background_timestamp") as Long?
        // Drop the saved timestamp from the saved state.
        savedState.remove<Long>("background_timestamp")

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

        // Pruning comes before any preference write, so if it throws, the logical day and the
        // dismissals stay unchanged.
        pruneHistory(now)

        val dateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(now), ZoneId.systemDefault())
        val resetTime = settings.dayStartSetting.first()

        // Before the daily reset time the current day still counts as the previous one.
        val day: LocalDate = if (dateTime.toLocalTime().isBefore(resetTime)) {
            // With a reset time of 04:00, a return at 02:30 counts as the previous date; at
            // exactly 04:00 isBefore is false and the current date is kept.
            dateTime.toLocalDate().minusDays(1L)
        } else {
            dateTime.toLocalDate()
        }

        val lastReset = prefs.selectedLogicalDate.first()
        // The store is written only when the day changes, but the dismissals are cleared on every
        // reset, even on the same logical day.
        if (lastReset != day) {
            prefs.setSelectedLogicalDate(day)
        }
        prefs.resetDismissals()
        return true
    }

    suspend fun pruneHistory(nowMillis: Long) {
        val retentionDays = settings.historyRetentionSetting.first()
        // Example: retentionDays 7 puts the cutoff 604_800_000 ms before nowMillis.
        val cutoff = nowMillis - retentionDays * 86_400_000L
        Log.d("ResetViewModel", "pruneHistory: retentionDays=$retentionDays cutoff=${CommonUtils.describeTime(cutoff)}")

        // Runs CutoffLambda with the cutoff through Room's performSuspending, passing isReadOnly
        // false and inTransaction true.
        performSuspending(repository.database, false, true, CutoffLambda(cutoff, 3))
    }
}

/* Tests of the settings and banner preferences that share the app's DataStore. */
package unnamed

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Each test gets a new instance, and the store is cleared before each one.
 */
@RunWith(RobolectricTestRunner::class)
class PreferencesTest {
    private val context = RuntimeEnvironment.getApplication()

    // The DataStore outlives a test's app folder, so each test starts from an empty store.
    @Before
    fun clearStore() = runBlocking<Unit> { context.dataStore.edit { it.clear() } }

    @Test
    fun automationChangeClearsStalledAlwaysAndGrantOnlyOnLocationChange() = runBlocking {
        val prefs = BackupBannerPrefs(context)
        // The record starts with all four fields set: failure id 7, stalled anchor 100, stalled
        // time 200, and the grant dismissed.
        prefs.transformBackupDismissalRecord("test") { BackupDismissalRecord(7, 100, 200, true) }

        // A change with false clears only the two stalled fields. It keeps the failure id and the
        // grant dismissal and stores 300 as the configuration time.
        prefs.handleAutomationConfigChange(300, false)
        assertEquals(BackupDismissalRecord(7, null, null, true), prefs.record())
        assertEquals(300L, prefs.automationConfiguredAt.first())

        // With true, the grant dismissal is cleared as well.
        prefs.handleAutomationConfigChange(400, true)
        assertEquals(BackupDismissalRecord(7, null, null, false), prefs.record())

        prefs.transformBackupDismissalRecord("test") { BackupDismissalRecord(8, 500, 600, true) }
        // resetDismissals puts back the default record but leaves the configuration time at 400.
        prefs.resetDismissals()
        assertEquals(BackupDismissalRecord(), prefs.record())
        assertEquals(400L, prefs.automationConfiguredAt.first())
    }

    @Test
    fun transformWritesTheWholeRecordInOneEdit() = runBlocking {
        val prefs = BackupBannerPrefs(context)
        // Starting from the default record, only the two copied fields change, and the rest keep
        // their defaults.
        prefs.transformBackupDismissalRecord("test") { it.copy(backupFailureDismissedEventId = 1, backupStalledDismissedAt = 2) }
        assertEquals(BackupDismissalRecord(1, null, 2, false), prefs.record())

        // Each transform reads and writes in one edit, so concurrent ones never lose an update.
        coroutineScope {
            // Twenty increments run on IO threads. Starting from 1, none is lost, so the result is
            // 21.
            repeat(20) {
                launch(Dispatchers.IO) {
                    prefs.transformBackupDismissalRecord("test") { it.copy(backupFailureDismissedEventId = it.backupFailureDismissedEventId!! + 1) }
                }
            }
        }
        assertEquals(BackupDismissalRecord(21, null, 2, false), prefs.record())
    }

    /**
     * It reads each flow's current value in the constructor's order, so assertions can compare
     * whole records.
     */
    private suspend fun BackupBannerPrefs.record() = BackupDismissalRecord(
        backupFailureDismissedEventId.first(), backupStalledDismissedAnchorMillis.first(),
        backupStalledDismissedAt.first(), backupGrantDismissed.first(),
    )
}

/* Tests of the settings and banner preferences that share the app's DataStore. */
package unnamed

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.LocalDate
import java.time.LocalTime

@RunWith(RobolectricTestRunner::class)
class PreferencesTest {
    private val context = RuntimeEnvironment.getApplication()

    // The DataStore outlives a test's app folder, so each test starts from an empty store.
    @Before
    fun clearStore() = runBlocking<Unit> { context.dataStore.edit { it.clear() } }

    @Test
    fun appSettingsStoreEachValueAndReadItBack() = runBlocking {
        val settings = AppSettings(context)
        assertEquals(listOf(LocalTime.of(4, 0), false, 7, null, 0, 0, false), settings.values())
        assertFalse(settings.isDefaultCategoriesCreated())

        settings.setDayStartTime(LocalTime.of(6, 30, 45))
        settings.setCsvExportBom(true)
        settings.setHistoryRetentionDays(30)
        settings.setBackupLocation("content://tree/backups")
        settings.setBackupSchedule(3, 14)
        settings.setBackupFailureNotifications(true)
        settings.setDefaultCategoriesCreated()

        assertEquals(listOf(LocalTime.of(6, 30), true, 30, "content://tree/backups", 3, 14, true), settings.values())
        assertTrue(settings.isDefaultCategoriesCreated())
    }

    @Test
    fun bannerPrefsSettersAndFlows() = runBlocking {
        val prefs = BackupBannerPrefs(context)
        assertNull(prefs.selectedLogicalDate.first())
        assertNull(prefs.protectionOverride.first())
        assertNull(prefs.historyFilterCategory.first())
        assertFalse(prefs.historyFilterIncludeDeleted.first())
        assertNull(prefs.automationConfiguredAt.first())
        assertEquals(BackupDismissalRecord(), prefs.record())

        prefs.setSelectedLogicalDate(LocalDate.of(2024, 2, 29))
        prefs.setHistoryFilterIncludeDeleted(true)
        prefs.setBackupFailureDismissedEventId(5)
        prefs.setBackupGrantDismissed(true)
        assertEquals(LocalDate.of(2024, 2, 29), prefs.selectedLogicalDate.first())
        assertTrue(prefs.historyFilterIncludeDeleted.first())
        assertEquals(BackupDismissalRecord(5, null, null, true), prefs.record())

        // Null removes the key again.
        prefs.setSelectedLogicalDate(null)
        prefs.setHistoryFilterIncludeDeleted(null)
        prefs.setBackupFailureDismissedEventId(null)
        assertNull(prefs.selectedLogicalDate.first())
        assertFalse(prefs.historyFilterIncludeDeleted.first())
        assertEquals(BackupDismissalRecord(null, null, null, true), prefs.record())
    }

    @Test
    fun automationChangeClearsStalledAlwaysAndGrantOnlyOnLocationChange() = runBlocking {
        val prefs = BackupBannerPrefs(context)
        prefs.transformBackupDismissalRecord("test") { BackupDismissalRecord(7, 100, 200, true) }

        prefs.handleAutomationConfigChange(300, false)
        assertEquals(BackupDismissalRecord(7, null, null, true), prefs.record())
        assertEquals(300L, prefs.automationConfiguredAt.first())

        prefs.handleAutomationConfigChange(400, true)
        assertEquals(BackupDismissalRecord(7, null, null, false), prefs.record())

        prefs.transformBackupDismissalRecord("test") { BackupDismissalRecord(8, 500, 600, true) }
        prefs.resetDismissals()
        assertEquals(BackupDismissalRecord(), prefs.record())
        assertEquals(400L, prefs.automationConfiguredAt.first())
    }

    @Test
    fun transformWritesTheWholeRecordInOneEdit() = runBlocking {
        val prefs = BackupBannerPrefs(context)
        prefs.transformBackupDismissalRecord("test") { it.copy(backupFailureDismissedEventId = 1, backupStalledDismissedAt = 2) }
        assertEquals(BackupDismissalRecord(1, null, 2, false), prefs.record())

        // Each transform reads and writes in one edit, so concurrent ones never lose an update.
        coroutineScope {
            repeat(20) {
                launch(Dispatchers.IO) {
                    prefs.transformBackupDismissalRecord("test") { it.copy(backupFailureDismissedEventId = it.backupFailureDismissedEventId!! + 1) }
                }
            }
        }
        assertEquals(BackupDismissalRecord(21, null, 2, false), prefs.record())
    }

    private suspend fun AppSettings.values(): List<Any?> = listOf(
        dayStartSetting.first(), csvExportSetting.first(), historyRetentionSetting.first(), backupLocationSetting.first(),
        backupIntervalSetting.first(), backupRetentionSetting.first(), backupFailureSetting.first(),
    )

    private suspend fun BackupBannerPrefs.record() = BackupDismissalRecord(
        backupFailureDismissedEventId.first(), backupStalledDismissedAnchorMillis.first(),
        backupStalledDismissedAt.first(), backupGrantDismissed.first(),
    )
}

/*
 * Backs a settings screen: stored app settings are exposed as StateFlows for the UI, notification
 * permission state is tracked, and changes to the backup location, interval and retention are
 * applied. A single deferred job loads a backup sweep from BackupMetadata. awaitJob restarts that
 * job when it is missing or cancelled, and updateRetention awaits it to count how many backups a
 * new retention would delete. When a change calls for it, updateRetention publishes a
 * RetentionWarning and returns RetentionNeedsConfirmation instead of calling applyRetention. A
 * location change releases the old URI grant, stores the new location and resolves how the
 * location is displayed again.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import app.garrevo.dayfile.data.MainDatabase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

internal class SettingsViewModel(
    private val context: Context,
    private val settings: AppSettings,
    private val timer: BackupBannerPrefs,
    private val database: MainDatabase,
    private val backupScheduler: AppDispatcher,
    private val backupMetadata: BackupMetadata,
) : ViewModel() {
    /**
     * Holds the sweep load that is in flight. restart cancels the previous load before replacing
     * it, so only the latest one is kept.
     */
    private var job: Deferred<BackupSweep?>? = null

    /**
     * Each setting becomes a StateFlow in viewModelScope, and the given initial value is shown
     * until the stored setting emits.
     */
    val dayStartFlow = settings.dayStartSetting.stateIn(
        viewModelScope,
        settingsSharingStarted(),
        AppSettings.DAY_START_TIME,
    )

    val csvExportFlow = settings.csvExportSetting.stateIn(
        viewModelScope,
        settingsSharingStarted(),
        false,
    )

    val historyRetentionFlow = settings.historyRetentionSetting.stateIn(
        viewModelScope,
        settingsSharingStarted(),
        7,
    )

    val backupIntervalFlow = settings.backupIntervalSetting.stateIn(
        viewModelScope,
        settingsSharingStarted(),
        0,
    )

    val backupRetentionFlow = settings.backupRetentionSetting.stateIn(
        viewModelScope,
        settingsSharingStarted(),
        0,
    )

    /**
     * Set only by refreshNotificationState, which init calls before any collector sees the initial
     * true.
     */
    private val notificationsEnabledState = MutableStateFlow(true)
    val notificationsEnabledFlow = notificationsEnabledState
    /**
     * checkSelfPermission returns 0 (PERMISSION_GRANTED) when the permission is held, so this is
     * true only while it is granted.
     */
    private val permissionGrantedState =
        MutableStateFlow(ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == 0)

    // Failure notifications only count as enabled while the notification permission is granted.
    val backupFailureFlow = combine(settings.backupFailureSetting, permissionGrantedState) { enabled, granted ->
        enabled && granted
    }.stateIn(
        viewModelScope,
        settingsSharingStarted(),
        false,
    )

    private val grantState = MutableStateFlow(true)
    val grantFlow = grantState
    private val lastEventState = MutableStateFlow(NoLastEvent)
    val lastEventFlow = lastEventState
    private val stalledState = MutableStateFlow(NotStalled)
    val stalledFlow = stalledState
    /**
     * Starts at NoLocation and is replaced only when resolveBackupLocation returns a non-null
     * display.
     */
    private val dismissedState = MutableStateFlow<LocationDisplay>(NoLocation)
    val dismissedFlow = dismissedState

    private val locationState = MutableStateFlow<Any?>(null)
    val locationFlow = locationState

    /**
     * Init resolves the location display, starts the first sweep load on the IO dispatcher, and
     * reads the notification state synchronously.
     */
    init {
        viewModelScope.launch {
            // A null result means the probe was abandoned, so the current display is kept.
            resolveBackupLocation()?.let { dismissedState.value = it }
        }
        viewModelScope.launch(Dispatchers.IO) {
            // job is still null at this point, so awaitJob starts the first sweep load here.
            awaitJob()
        }
        refreshNotificationState()
    }

    private val retentionWarningState = MutableStateFlow<RetentionWarning?>(null)
    val retentionWarningFlow = retentionWarningState

    internal suspend fun awaitJob(): BackupSweep {
        // A missing or cancelled job is restarted before awaiting it. The check and the restart
        // hold one lock, so callers that meet no live job start a single load between them.
        synchronized(this) {
            val current = job
            if (current == null || current.isCancelled) {
                restart()
            }
        }
        val restarted = job ?: return NoBackupSweep
        // A load that yields null is reported as NoBackupSweep, so callers always get a non-null
        // sweep.
        return restarted.await() ?: NoBackupSweep
    }

    internal suspend fun updateRetention(newInterval: Int, newRetention: Int): RetentionUpdateResult {
        val oldInterval = settings.backupIntervalSetting.first()
        val oldRetention = settings.backupRetentionSetting.first()
        val sweep = awaitJob()
        val count: Int?
        val shouldWarn: Boolean
        when (sweep) {
            is BackupSweepFound -> {
                val toDelete = countBackupsToDelete(sweep.backups, newRetention, System.currentTimeMillis())
                count = toDelete
                // A warning needs at least one backup to delete, a positive interval and
                // retention, and a change from the stored pair. For example, keeping interval 1
                // and lowering retention from 10 to 5 warns with a count of 3 but is applied
                // directly with a count of 0.
                shouldWarn = !(toDelete <= 0 || newInterval <= 0 || newRetention <= 0 ||
                    newInterval == oldInterval && newRetention == oldRetention)
            }
            // Without a sweep the count is unknown and stays null, so any real change to a
            // positive interval and retention warns.
            NoBackupSweep -> {
                count = null
                shouldWarn = !(newInterval <= 0 || newRetention <= 0 ||
                    newInterval == oldInterval && newRetention == oldRetention)
            }
        }
        Log.i(
            "SettingsViewModel",
            "Retention decision: oldInterval=$oldInterval newInterval=$newInterval oldRetention=$oldRetention " +
                "newRetention=$newRetention sweep=${sweep::class.simpleName} count=$count shouldWarn=$shouldWarn " +
                "millisPerDay=86400000",
        )
        // A warning is shown for confirmation instead of applying the change right away.
        if (shouldWarn) {
            // The warning carries the requested values, and nothing is stored until applyRetention
            // runs.
            retentionWarningState.value = RetentionWarning(newInterval, newRetention, count)
            return RetentionNeedsConfirmation
        }
        applyRetention(newInterval, newRetention)
        return RetentionApplied
    }

    internal suspend fun updateBackupLocation(location: String) {
        val contentResolver = context.applicationContext.contentResolver
        val backupLocationUri = settings.backupLocationSetting.first()
        // The grant on a replaced backup location is released.
        if (backupLocationUri != null && backupLocationUri != location) {
            try {
                contentResolver.releasePersistableUriPermission(
                    Uri.parse(backupLocationUri),
                    3,
                )
            } catch (e: SecurityException) {
                // A failed release is only logged, so the new location is still stored.
                Log.e("SettingsViewModel", "Releasing the previous persistable URI permission failed", e)
            }
        }
        settings.setBackupLocation(location)
        locationState.value = null
        // The timer is restarted only while automated backups are enabled, that is, while the
        // interval is positive.
        if (settings.backupIntervalSetting.first() > 0) {
            timer.handleAutomationConfigChange(System.currentTimeMillis(), true)
        }
        val display = resolveBackupLocation()
        // A null display comes from an abandoned probe, and the previous display is kept.
        if (display != null) {
            dismissedState.value = display
        }
    }

    internal suspend fun applyRetention(newInterval: Int, newRetention: Int) {
        val oldInterval = settings.backupIntervalSetting.first()
        val oldRetention = settings.backupRetentionSetting.first()
        // Nothing is written when neither value changed.
        if (newInterval == oldInterval && newRetention == oldRetention) {
            return
        }
        settings.setBackupSchedule(newInterval, newRetention)
        // A change to retention alone is stored, but the scheduled work and the timer are left as
        // they are.
        if (newInterval == oldInterval) {
            return
        }
        // No interval left: automated backups and their failure notification are cancelled.
        if (newInterval <= 0) {
            WorkManager.getInstance(context.applicationContext).cancelUniqueWork("automated-backup")
            val appContext = context.applicationContext
            try {
                NotificationManagerCompat.from(appContext.applicationContext).cancel(1)
            } catch (e: Exception) {
                // The broad catch would otherwise swallow coroutine cancellation, so cancellation
                // is rethrown.
                if (e is CancellationException) throw e
                Log.w("BackupNotifications", "Cancelling the failure notification failed", e)
            }
            return
        }
        // A new positive interval restarts the timer from now and schedules automated backups with
        // that interval.
        timer.handleAutomationConfigChange(System.currentTimeMillis(), false)
        scheduleAutomatedBackup(context.applicationContext, newInterval)
    }

    /**
     * The result is NoLocation when no location is stored and null when the probe was abandoned.
     * Otherwise it is AccessibleLocation only when the grant is persisted and the probe succeeded,
     * and InaccessibleLocation in every other case.
     */
    internal suspend fun resolveBackupLocation(): LocationDisplay? {
        val location = settings.backupLocationSetting.first() ?: return NoLocation
        val contentResolver = context.applicationContext.contentResolver
        val uri = Uri.parse(location)
        val hasPermission = BackupRestoreHelper.hasWritePermission(
            location,
            BackupRestoreHelper.persistedPermissions(contentResolver),
        )
        // The location is probed only when its grant is persisted, so a location without a grant
        // is never accessible.
        val probe = if (hasPermission) {
            runLocationProbe { probeBackupLocation(uri, contentResolver) }
        } else {
            null
        }
        if (probe is ProbeAbandoned) {
            return null
        }
        val probed = probe is ProbeSucceeded
        // Without a name from the probe, the document's display name or the last path segment is shown.
        val name = (probe as? ProbeSucceeded)?.displayName ?: run {
            val displayName =
                try {
                    contentResolver.query(
                        DocumentsContract.buildDocumentUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri)),
                        arrayOf("_display_name"),
                        null,
                        null,
                        null,
                    )?.use { cursor ->
                        if (cursor.moveToFirst()) cursor.getString(0) else null
                    }
                } catch (exception: Exception) {
                    Log.e("SettingsViewModel", "Querying the backup location's display name failed", exception)
                    // Any failure of the query falls back to the path segment instead of aborting
                    // the resolution.
                    null
                }
            // When the query gives no name, the tree URI's last path segment is used, and an empty
            // string when it has none.
            displayName ?: uri.lastPathSegment ?: ""
        }
        return if (hasPermission && probed) AccessibleLocation(name) else InaccessibleLocation(name)
    }

    fun refreshNotificationState() {
        // Both values are read again, and backupFailureFlow updates through
        // permissionGrantedState.
        permissionGrantedState.value =
            ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == 0
        notificationsEnabledState.value = NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    fun restart() {
        // The previous load is cancelled before a new one starts on IO, so awaitJob waits on the
        // newest sweep.
        job?.cancel()
        job = viewModelScope.async(Dispatchers.IO) {
            backupMetadata.loadSweep()
        }
    }
}

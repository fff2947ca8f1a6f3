/*
 * Screen state holder that builds eagerly started StateFlows in init. The backup banner state
 * comes from backup settings, the automation anchor, two Room queries over backup_log_event, the
 * combined dismissal record, the current selection, the automation config and a refresh trigger.
 * The protection state comes from the protection override, protection config, selected date and
 * grant status. init also launches startup coroutines and a backup status refresh on
 * Dispatchers.IO. saveNote writes notes through Room and appends non-blank text to revisionLog.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import app.garrevo.dayfile.data.MainDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId

@OptIn(ExperimentalCoroutinesApi::class)
class DayfileViewModel(
    val prefs: BackupBannerPrefs,
    val appSettings: AppSettings,
    val noteDao: EntryDao,
    grantStatusSource: GrantStatusSource,
    revisionStore: NoteRevisionStore,
    val backupLogDao: BackupLogDao,
    val backupRunner: BackupRunner,
    val database: MainDatabase,
    val context: Context,
) : ViewModel() {
    /**
     * currentEpochMillis reads the time through this lambda rather than calling the clock
     * directly.
     */
    val now: () -> LocalDateTime = { LocalDateTime.now() }
    val revisionLog = NoteRevisionLog(revisionStore, viewModelScope)
    /**
     * Because the channel is unlimited, sends never suspend for lack of buffer space.
     */
    val events = Channel<Any>(Channel.UNLIMITED)
    val selection = MutableStateFlow<Any?>(null)
    val selectionState: StateFlow<Any?>
    val noticeQueue: MutableStateFlow<List<Any>>
    val notices: StateFlow<List<Any>>
    val backupBannerUiState: StateFlow<BackupBannerUiState>
    val backupBanner: StateFlow<Any>
    val protectionState: StateFlow<Any?>

    init {
        selectionState = DerivedFlow<Any?>(selection, 3).stateIn(viewModelScope, SharingStarted.Eagerly, null)
        noticeQueue = MutableStateFlow(emptyList())
        notices = noticeQueue
        // The four dismissal flows are merged into one record. stateIn gives it a default, so
        // bannerInputs has a value before DataStore first emits.
        val dismissalRecord = combine(
            prefs.backupFailureDismissedEventId,
            prefs.backupStalledDismissedAnchorMillis,
            prefs.backupStalledDismissedAt,
            prefs.backupGrantDismissed,
            DismissalRecordCombiner(),
        ).stateIn(viewModelScope, SharingStarted.Eagerly, BackupDismissalRecord())
        val bannerRefresh = DerivedFlow<Any?>(DayfileTask(this, 5), 6)
        // Room's createFlow re-runs the query whenever the backup_log_event table is invalidated,
        // so both flows re-emit after writes to the backup log.
        val backupLogFlowA = createFlow(backupLogDao.database, false, arrayOf("backup_log_event"), MappingFunction(17.toByte()))
        val backupLogFlowB = createFlow(backupLogDao.database, false, arrayOf("backup_log_event"), MappingFunction(16.toByte()))
        val bannerInputs = combine(
            appSettings.backupIntervalSetting,
            prefs.automationConfiguredAt,
            backupLogFlowA,
            backupLogFlowB,
            dismissalRecord,
            BackupBannerCombiner(),
        )
        // Inputs beyond the five-flow combine are added by chaining two-flow combines.
        val withSelection = combine(bannerInputs, selection, CombineStep(1))
        val withAutomation = combine(withSelection, appSettings.backupLocationSetting, CombineStep(2))
        val withRefresh = combine(withAutomation, bannerRefresh, BannerRefreshCombiner())
        // Emissions that EquivalenceCheck(23) treats as equal are dropped, so backupBanner only
        // updates on a real change. Eager sharing keeps this running for the whole viewModelScope.
        backupBannerUiState = DerivedFlow<BackupBannerUiState>(withRefresh, 4)
            .distinctUntilChanged(EquivalenceCheck(23))
            .stateIn(viewModelScope, SharingStarted.Eagerly, BackupBannerUiState(null, NoBackupBanner))
        backupBanner = DerivedFlow<Any>(backupBannerUiState, 5)
            .stateIn(viewModelScope, SharingStarted.Eagerly, NoBackupBanner)
        viewModelScope.launch(block = DayfileTask(this, 4))
        refreshBackupStatus()
        viewModelScope.launch(block = DayfileStartupTask(this, 0))
        val protectionInputs = combine(
            prefs.protectionOverride,
            appSettings.dayStartSetting,
            prefs.selectedLogicalDate,
            ProtectionStateCombiner(this),
        )
        val withGrantStatus = combine(protectionInputs, grantStatusSource.observe(), CombineStep(3))
        // transformLatest cancels an unfinished transform whenever a newer combined value arrives,
        // so only the latest inputs produce protectionState.
        protectionState = withGrantStatus
            .transformLatest(ProtectionStateTransform(this, 1))
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    }

    companion object {
        @JvmStatic
        fun joinNonBlank(first: String?, second: String?): String? {
            if (second == null) {
                return first
            }
            if (first != null && !first.isBlank()) {
                return first + "; " + second
            }
            return second
        }
    }

    /**
     * The LocalDateTime from now() is read in the system default zone, so the epoch value follows
     * the device time zone.
     */
    fun currentEpochMillis(): Long =
        now().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    fun refreshBackupStatus() {
        viewModelScope.launch(Dispatchers.IO, block = BackupStatusRefresh(this))
    }

    suspend fun saveNote(edit: NoteEdit) {
        val itemId = edit.itemId
        val date = edit.date
        val text = edit.text
        // Room's performSuspending is called read-only and outside a transaction here. The writes
        // below use a transaction.
        val existing: DayNote? =
            performSuspending(noteDao.database, true, false, FindNoteQuery(itemId, noteDao, date))
        // A missing note counts as empty text, so saving "" over a missing note returns here.
        // Whitespace-only text over a missing note reaches the blank branch and writes nothing.
        val currentText = existing?.text ?: ""
        if (text == currentText) {
            return
        }
        // Blank text deletes the note, otherwise it is updated or created
        if (text.isBlank()) {
            if (existing != null) {
                performSuspending(noteDao.database, false, true, NoteWrite(noteDao, existing, 2))
            }
        } else if (existing != null) {
            val updated = DayNote(existing.id, existing.itemId, existing.date, text)
            performSuspending(noteDao.database, false, true, NoteWrite(noteDao, updated, 1))
        } else {
            val created = DayNote(0L, itemId, date, text)
            performSuspending(noteDao.database, false, true, NoteWrite(noteDao, created, 0))
        }
        // Only non-blank saves create a revision, so deleting a note adds nothing to the revision
        // log.
        if (!text.isBlank()) {
            val trimmed = text.trim()
            val key = Pair(date, itemId)
            val buffers = revisionLog.buffers
            // Buffers are keyed by (date, itemId) and created on first use, so each note on each
            // day keeps its own revision history.
            var buffer = buffers[key]
            if (buffer == null) {
                buffer = RevisionBuffer(ValueMapper(7), EquivalenceCheck(21))
                buffers[key] = buffer
            }
            // Post-increment gives each revision the current sequence number and advances the
            // counter for the next one.
            buffer.add(NoteRevision(revisionLog.nextSequence++, trimmed, revisionLog.clock().toLong()))
            revisionLog.changes.tryEmit(Unit)
        }
    }

    fun selectDate(date: LocalDate) {
        // Selection runs in a launched coroutine, so selectDate returns before the action
        // completes.
        viewModelScope.launch(block = DayfileAction(this, date, 28))
    }
}

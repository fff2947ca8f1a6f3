/*
 * The pieces DayfileViewModel is assembled from: the backup banner pipeline (its inputs, the
 * decision which banner shows, and the refresh of the folder grant), the start-up and date
 * selection tasks, the protection state plumbing, and the revision log that copies saved text into
 * the history database.
 */
package unnamed

import android.content.Context
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.AbstractFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/** The text the user saved for one category ([itemId]) on one logical day. */
data class NoteEdit(val itemId: Long, val date: LocalDate, val text: String)

/** Which backup banner applies: a failed backup, a lost folder grant, or a stalled schedule. */
sealed interface BackupStatus
data class FailedStatus(@JvmField val id: Long) : BackupStatus
object GrantedStatus : BackupStatus
data class StalledStatus(@JvmField val anchor: Long) : BackupStatus
object NoBackupBanner

/** The newest backup-log event and the banner to show ([NoBackupBanner] or a [BackupStatus]). */
data class BackupBannerUiState(val event: BackupLogEvent?, val banner: Any)

/** What the banner is decided from, apart from the selection, folder and refresh. */
data class BannerInputs(
    val intervalDays: Int,
    val anchorMillis: Long?,
    val newest: BackupLogEvent?,
    val newestSuccess: BackupLogEvent?,
    val dismissals: BackupDismissalRecord,
)

/** The result of a backup status refresh: when it ran, and whether the folder grant is held. */
data class BackupStatusSnapshot(val nowMillis: Long, val grantHeld: Boolean)

/** Handed to DayfileViewModel by its creator; it carries nothing the view model reads. */
class BackupRunner

class DismissalRecordCombiner : suspend (Long?, Long?, Long?, Boolean) -> BackupDismissalRecord {
    override suspend fun invoke(failureId: Long?, stalledAnchor: Long?, stalledAt: Long?, grant: Boolean) =
        BackupDismissalRecord(failureId, stalledAnchor, stalledAt, grant)
}

class BackupBannerCombiner : suspend (Int, Long?, Any?, Any?, BackupDismissalRecord) -> BannerInputs {
    override suspend fun invoke(interval: Int, anchor: Long?, newest: Any?, newestSuccess: Any?, dismissals: BackupDismissalRecord) =
        BannerInputs(interval, anchor, newest as BackupLogEvent?, newestSuccess as BackupLogEvent?, dismissals)
}

/** Pairs two combined values (kind 1 the selection, 2 the backup folder, 3 the grant status). */
class CombineStep(private val kind: Int) : suspend (Any?, Any?) -> Any? {
    override suspend fun invoke(first: Any?, second: Any?): Any? = Pair(first, second)
}

class BannerRefreshCombiner : suspend (Any?, Any?) -> Any? {
    override suspend fun invoke(inputs: Any?, refresh: Any?): Any? = Pair(inputs, refresh)
}

/** Equality of two values: kind 21 for revisions, 23 for banner states. */
class EquivalenceCheck(private val kind: Int) : (Any?, Any?) -> Boolean {
    override fun invoke(first: Any?, second: Any?): Boolean = first == second
}

/** Kind 7: a revision's text, the value two revisions are compared by. */
class ValueMapper(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = (value as NoteRevision).text
}

/**
 * Flows derived from one source: 3 the selection as it is, 4 the combined banner inputs as a
 * [BackupBannerUiState], 5 a banner state's banner, and 6 the flow a [DayfileTask] emits into.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class DerivedFlow<T>(private val source: Any?, private val kind: Int) : AbstractFlow<T>() {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collectSafely(collector: FlowCollector<T>) {
        when (kind) {
            4 -> (source as Flow<Any?>).collect { collector.emit(bannerState(it) as T) }
            5 -> (source as Flow<BackupBannerUiState>).collect { collector.emit(it.banner as T) }
            6 -> (source as DayfileTask).invoke(collector)
            else -> (source as Flow<T>).collect(collector)
        }
    }

    private fun bannerState(combined: Any?): BackupBannerUiState {
        val (withLocation, refresh) = combined as Pair<*, *>
        val (withSelection, location) = withLocation as Pair<*, *>
        val inputs = (withSelection as Pair<*, *>).first as BannerInputs
        val snapshot = refresh as BackupStatusSnapshot?
        val dismissals = inputs.dismissals
        val newest = inputs.newest
        val anchor = inputs.anchorMillis
        val lastSuccess = inputs.newestSuccess?.timestamp ?: Long.MIN_VALUE
        val banner: Any = when {
            newest != null && !newest.success && dismissals.backupFailureDismissedEventId != newest.id ->
                FailedStatus(newest.id)
            location != null && snapshot != null && !snapshot.grantHeld && !dismissals.backupGrantDismissed ->
                GrantedStatus
            // Stalled: automated backups are on, yet nothing succeeded for a day more than the
            // interval since they were configured or last succeeded.
            inputs.intervalDays > 0 && location != null && anchor != null && snapshot != null &&
                snapshot.nowMillis - maxOf(anchor, lastSuccess) > (inputs.intervalDays + 1) * 86_400_000L &&
                dismissals.backupStalledDismissedAnchorMillis != anchor ->
                StalledStatus(anchor)
            else -> NoBackupBanner
        }
        return BackupBannerUiState(newest, banner)
    }
}

/**
 * Background work of the day view model: kind 4 refreshes the backup status whenever the backup
 * folder changes; kind 5 emits each refresh result into the banner's refresh flow.
 */
class DayfileTask(private val vm: DayfileViewModel, private val kind: Int) : suspend (Any?) -> Unit {
    override suspend fun invoke(receiver: Any?) {
        if (kind == 4) {
            vm.appSettings.backupLocationSetting.distinctUntilChanged().drop(1).collect { vm.refreshBackupStatus() }
        } else {
            @Suppress("UNCHECKED_CAST")
            val collector = receiver as FlowCollector<Any?>
            for (snapshot in vm.events) collector.emit(snapshot)
        }
    }
}

/** Checks whether the backup folder's grant is still held, and hands the result to the banner. */
class BackupStatusRefresh(private val vm: DayfileViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val location = vm.appSettings.backupLocationSetting.first()
        val resolver = vm.context.contentResolver
        val held = location == null ||
            BackupRestoreHelper.hasWritePermission(location, BackupRestoreHelper.persistedPermissions(resolver))
        vm.events.send(BackupStatusSnapshot(vm.currentEpochMillis(), held))
    }
}

/** Selects today's logical day when none is selected yet. */
class DayfileStartupTask(private val vm: DayfileViewModel, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (vm.prefs.selectedLogicalDate.first() == null) {
            vm.prefs.setSelectedLogicalDate(logicalDate(vm.now(), vm.appSettings.dayStartSetting.first()))
        }
    }
}

/** Before the day-start time, the logical day is still the previous calendar day. */
fun logicalDate(now: LocalDateTime, dayStart: LocalTime): LocalDate =
    if (now.toLocalTime().isBefore(dayStart)) now.toLocalDate().minusDays(1) else now.toLocalDate()

/** Kind 28: selects [date] as the logical day. */
class DayfileAction(private val vm: DayfileViewModel, private val date: LocalDate, private val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.prefs.setSelectedLogicalDate(date)
    }
}

/** The protection inputs: the override, the day-start time and the selected day. */
class ProtectionStateCombiner(private val vm: DayfileViewModel) : suspend (Boolean?, LocalTime, LocalDate?) -> Any? {
    override suspend fun invoke(override: Boolean?, dayStart: LocalTime, selected: LocalDate?): Any? =
        Triple(override, dayStart, selected)
}

class ProtectionStateTransform(private val vm: DayfileViewModel, private val kind: Int) :
    suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        collector.emit(value)
    }
}

/** Whether the backup folder's grant is held (true when no folder is set). */
class GrantStatusSource(private val context: Context, private val settings: AppSettings) {
    fun observe(): Flow<Boolean> = settings.backupLocationSetting.map { location ->
        location == null ||
            BackupRestoreHelper.hasWritePermission(location, BackupRestoreHelper.persistedPermissions(context.contentResolver))
    }
}

/** One saved text of a note, numbered in save order. */
data class NoteRevision(val sequence: Long, val text: String, val savedAtMillis: Long)

/** Where revisions go: the history database. */
interface NoteRevisionStore {
    suspend fun saveRevisions(categoryId: Long, date: LocalDate, revisions: List<NoteRevision>)
}

/** The revisions of one note not yet stored; a revision equal to the previous one is dropped. */
class RevisionBuffer(private val key: (Any?) -> Any?, private val same: (Any?, Any?) -> Boolean) {
    private val pending = ArrayList<NoteRevision>()
    private var last: NoteRevision? = null

    @Synchronized
    fun add(revision: NoteRevision) {
        if (last != null && same(key(last), key(revision))) return
        last = revision
        pending.add(revision)
    }

    @Synchronized
    fun drain(): List<NoteRevision> = ArrayList(pending).also { pending.clear() }
}

/** Buffers revisions per (day, category) and stores them whenever [changes] signals. */
class NoteRevisionLog(private val store: NoteRevisionStore, scope: CoroutineScope) {
    val buffers = HashMap<Pair<LocalDate, Long>, RevisionBuffer>()
    var nextSequence = 0L
    val clock: () -> Long = { System.currentTimeMillis() }
    val changes = MutableSharedFlow<Unit>(extraBufferCapacity = 64)

    init {
        scope.launch {
            changes.collect {
                for ((key, buffer) in buffers.entries.toList()) {
                    val revisions = buffer.drain()
                    if (revisions.isNotEmpty()) store.saveRevisions(key.second, key.first, revisions)
                }
            }
        }
    }
}

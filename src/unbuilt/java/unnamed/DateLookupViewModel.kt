/*
 * Keeps note state for a date screen and saves edited note text. resolveDate is a hand-written
 * suspending state machine. It loads the stored note for the edit's owner and date, writes a
 * create, an update or a mode 2 NoteWrite when the text changed, and then records non-blank text
 * as a CacheEntry in the NoteCache and signals its updates. Its frame carries ownerId, text and
 * date across each database suspension, and the label says where to resume. dateState combines two
 * repository flows, the word flow and settings into a state stream held in the view model scope.
 */
package unnamed

import java.time.LocalDate

class DateLookupViewModel(
    val repository: DataRepository,
    wordRepository: WordStore,
    val settings: NoteDao,
    settingsSource: SettingsSource,
    cacheConfig: CacheConfig
) : ViewModelBase() {

    val clock: TimeSource = SystemTime.INSTANCE
    val cache = NoteCache(cacheConfig, ScopeUtils.scopeOf(this))
    val requests = ChannelFactory.create(Int.MAX_VALUE, 6, null)

    init {
        Launcher.launch(ScopeUtils.scopeOf(this), null, ScopedTask(this, null, 4), 3)
    }

    val dateState: StateStream = CommonOps.stateIn(
        LatestFlow(
            LatestMapper(null, this, 1), PairedFlow(
                CombinedFlow(arrayOf<ValueFlow>(repository.primaryFlow, wordRepository.wordsFlow, repository.secondaryFlow), StateCombiner(this, null), 17),
                settingsSource.observe(), PairCombiner(3, null, 1), 8
            ), EmptyContext.INSTANCE, -2, OverflowPolicy.SUSPEND
        ),
        ScopeUtils.scopeOf(this), SharingPolicy.DEFAULT, null
    )

    fun resolveDate(gn: NoteEdit, cw: ContinuationFrame): Any? {
        val frame: SaveNoteFrame
        // A set high bit on the label marks a frame that is being resumed: the bit is cleared and
        // the frame reused, otherwise a new frame wraps cw.
        if (cw is SaveNoteFrame && (cw.label and Int.MIN_VALUE) != 0) {
            cw.label -= Int.MIN_VALUE
            frame = cw
        } else {
            frame = SaveNoteFrame(this, cw)
        }
        var stored = frame.result
        val dao = settings
        val resultUnit = Unit
        val c = SuspendMarker.COROUTINE_SUSPENDED
        val ownerId: Long
        val text: String
        val date: LocalDate
        when (frame.label) {
            0 -> {
                ResultChecks.throwOnFailure(stored)
                ownerId = gn.ownerId
                date = gn.date
                text = gn.text
                frame.date = date
                frame.text = text
                frame.ownerId = ownerId
                frame.label = 1
                // Label 1 is stored before the query, so a suspended call resumes into the write
                // step with the loaded note as its result.
                stored = DbCalls.run(frame, FindNoteQuery(ownerId, dao, date), dao.database, true, false)
                if (stored === c) return c
            }
            // Labels 2 to 4 mean a write has already finished, so only the saved fields are
            // restored and the label-1 block below is skipped.
            1, 2, 3, 4 -> {
                ownerId = frame.ownerId
                text = frame.text
                date = frame.date
                ResultChecks.throwOnFailure(stored)
            }
            else -> {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // the stored note has just been loaded; write the change if there is one
        if (frame.label == 1) {
            val error = stored as NoteEntity?
            val holding = error?.text ?: ""
            // Text equal under sameText to the stored text, or to the empty string when no note
            // exists, returns here without touching the database or the cache.
            if (ScopeUtils.sameText(text, holding)) {
                return resultUnit
            }
            if (Texts.isBlankText(text)) {
                // Blank text with no stored note writes nothing and then returns at the blank
                // check below.
                if (error != null) {
                    frame.date = date
                    frame.text = text
                    frame.ownerId = ownerId
                    frame.label = 2
                    val result = DbCalls.run(frame, NoteWrite(dao, error, 2), dao.database, false, true)
                    if (result === c) return c
                }
            } else if (error != null) {
                // Keeps the stored id, owner and date and replaces only the text.
                val updated = NoteEntity(error.id, error.ownerId, error.date, text)
                frame.date = date
                frame.text = text
                frame.ownerId = ownerId
                frame.label = 4
                val spawnResult = DbCalls.run(frame, NoteWrite(dao, updated, 1), dao.database, false, true)
                if (spawnResult === c) return c
            } else {
                // Id 0 is passed for a note that has no stored row yet.
                val created = NoteEntity(0L, ownerId, date, text)
                frame.date = date
                frame.text = text
                frame.ownerId = ownerId
                frame.label = 3
                val sendResult = DbCalls.run(frame, NoteWrite(dao, created, 0), dao.database, false, true)
                if (sendResult === c) return c
            }
        }
        val chunkStore = cache
        // Blank text never reaches the cache, and this also holds after a mode 2 write.
        if (Texts.isBlankText(text)) return resultUnit
        val key = Texts.trimmed(text).toString()
        val timeout = DateKey(date, ownerId)
        val map = chunkStore.groups
        var batch = map[timeout]
        if (batch == null) {
            // The group for this date and owner is created on first use and kept in the map for
            // later entries.
            batch = EntryGroup(EntryComparator(1), EntrySelector(10))
            map[timeout] = batch
        }
        // nextId is post-incremented, so each new entry takes the next id; the timestamp comes
        // from the cache's timeProvider.
        val chunk = CacheEntry(chunkStore.nextId++, key, (chunkStore.timeProvider.invoke() as Number).toLong())
        (batch as EntryGroup).add(chunk)
        chunkStore.updates.emitSignal(resultUnit)
        return resultUnit
    }

    fun requestDate(date: LocalDate) {
        // Each call launches its own DateTask; earlier launches are not cancelled here.
        Launcher.launch(ScopeUtils.scopeOf(this), null, DateTask(this, date, null, 23), 3)
    }
}

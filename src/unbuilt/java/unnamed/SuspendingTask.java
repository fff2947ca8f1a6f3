/*
 * Packs eleven small suspend bodies into one class, with caseIndex choosing which one runs. The
 * bodies write or remove backup-banner and settings values on a DisplayState, and look up the
 * display name of a document tree's root. Others clear or prune navigation state, launch groups of
 * collector jobs in a scope, or forward sizes from a source to a target after the first run. A
 * call to invoke builds a fresh task through create, binding the call's argument as receiver, then
 * runs invokeSuspend on it. first and second carry the captured values and never change after
 * construction.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.provider.DocumentsContract;
import android.util.Log;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.Unit;

public final class SuspendingTask extends SuspendLambda implements BackupSuspendFunction {
    /**
     * Selects the body in invoke, create and invokeSuspend. Values 0 to 9 have their own branch,
     * and every other value takes the default branch.
     */
    public final byte caseIndex;
    /**
     * Not final because create sets it after construction for most cases. Cases 4, 5 and the
     * default instead pass it through the five-argument constructor, taking it from the task being
     * copied.
     */
    public Object receiver;
    public final Object first;
    public final Object second;

    @Override
    public final Object invoke(Object obj, Object completion) {
        byte caseIndex = this.caseIndex;
        Unit unitValue = Unit.INSTANCE;
        // Every case casts the argument to the receiver type its body expects, so a caseIndex
        // paired with the wrong argument type fails here with ClassCastException.
        switch (caseIndex) {
            case 0: {
                DisplayState state = (DisplayState) obj;
                ((SuspendingTask) create((Continuation) completion, state)).invokeSuspend(unitValue);
                return unitValue;
            }
            case 1: {
                DisplayState state = (DisplayState) obj;
                ((SuspendingTask) create((Continuation) completion, state)).invokeSuspend(unitValue);
                return unitValue;
            }
            case 2: {
                DisplayState state = (DisplayState) obj;
                ((SuspendingTask) create((Continuation) completion, state)).invokeSuspend(unitValue);
                return unitValue;
            }
            // Cases 3, 6 and 9 return what invokeSuspend returns: case 3 yields the name-query
            // outcome, and cases 6 and 9 the last job launched. The other cases discard that
            // result and return unit.
            case 3: {
                CoroutineScope scope = (CoroutineScope) obj;
                return ((SuspendingTask) create((Continuation) completion, scope)).invokeSuspend(unitValue);
            }
            case 4: {
                CoroutineScope scope = (CoroutineScope) obj;
                ((SuspendingTask) create((Continuation) completion, scope)).invokeSuspend(unitValue);
                return unitValue;
            }
            case 5: {
                CoroutineScope scope = (CoroutineScope) obj;
                ((SuspendingTask) create((Continuation) completion, scope)).invokeSuspend(unitValue);
                return unitValue;
            }
            case 6: {
                CoroutineScope scope = (CoroutineScope) obj;
                return ((SuspendingTask) create((Continuation) completion, scope)).invokeSuspend(unitValue);
            }
            case 7: {
                DisplayState state = (DisplayState) obj;
                ((SuspendingTask) create((Continuation) completion, state)).invokeSuspend(unitValue);
                return unitValue;
            }
            case 8: {
                CoroutineScope scope = (CoroutineScope) obj;
                ((SuspendingTask) create((Continuation) completion, scope)).invokeSuspend(unitValue);
                return unitValue;
            }
            case 9: {
                CoroutineScope scope = (CoroutineScope) obj;
                return ((SuspendingTask) create((Continuation) completion, scope)).invokeSuspend(unitValue);
            }
            default: {
                CoroutineScope scope = (CoroutineScope) obj;
                ((SuspendingTask) create((Continuation) completion, scope)).invokeSuspend(unitValue);
                return unitValue;
            }
        }
    }

    public SuspendingTask(Object obj, Object first, Object second, Continuation continuation, byte b) {
        // The arity of 2 passed to the superclass matches invoke taking a receiver and a
        // completion.
        super(2, continuation);
        this.caseIndex = b;
        this.receiver = obj;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        byte caseIndex = this.caseIndex;
        Object second = this.second;
        Object first = this.first;
        switch (caseIndex) {
            case 0: {
                SuspendingTask task = new SuspendingTask((Long) first, (BackupBannerPrefs) second, continuation, (byte) 0);
                task.receiver = value;
                return task;
            }
            case 1: {
                SuspendingTask task = new SuspendingTask((Boolean) first, (BackupBannerPrefs) second, continuation, (byte) 1);
                task.receiver = value;
                return task;
            }
            case 2: {
                // Case 2 uses the dedicated constructor. It takes the prefs before the date but
                // still stores the date in first and the prefs in second, matching what
                // invokeSuspend reads.
                SuspendingTask task = new SuspendingTask((BackupBannerPrefs) second, (LocalDate) first, continuation);
                task.receiver = value;
                return task;
            }
            case 3: {
                SuspendingTask task = new SuspendingTask((Uri) first, (ContentResolver) second, continuation, (byte) 3);
                task.receiver = value;
                return task;
            }
            case 4:
                return new SuspendingTask((EntryHolder) this.receiver, (MutableValue) first, (MutableValue) second, continuation, (byte) 4);
            case 5:
                return new SuspendingTask((MutableValue) this.receiver, (EntryNavigator) first, (PendingEntries) second, continuation, (byte) 5);
            case 6: {
                SuspendingTask task = new SuspendingTask((ScreenState) first, (ItemsState) second, continuation, (byte) 6);
                task.receiver = value;
                return task;
            }
            case 7: {
                SuspendingTask task = new SuspendingTask((String) first, (AppSettings) second, continuation, (byte) 7);
                task.receiver = value;
                return task;
            }
            case 8: {
                SuspendingTask task = new SuspendingTask((StateOwner) first, (ScreenState) second, continuation, (byte) 8);
                task.receiver = value;
                return task;
            }
            case 9: {
                SuspendingTask task = new SuspendingTask((OwnedState) first, (ScreenState) second, continuation, (byte) 9);
                task.receiver = value;
                return task;
            }
            default:
                return new SuspendingTask((FlagHolder) this.receiver, (SizeTarget) first, (SizeSource) second, continuation, (byte) 10);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        StartMode undispatched = StartMode.UNDISPATCHED;
        Unit unit = Unit.INSTANCE;
        Object upstream = this.first;
        Object parameter = this.second;

        switch (caseIndex) {
            case 0: {
                final DisplayState displayState = (DisplayState) this.receiver;
                // throwOnFailure rethrows when result carries a failure, so a failed resume
                // changes no preference.
                ResultKt.throwOnFailure(result);
                final Long value = (Long) upstream;
                PrefKey preference = ((BackupBannerPrefs) parameter).valueKey;
                // A null Long removes the stored value rather than writing null. Cases 1 and 7
                // follow the same rule for their own keys.
                if (value == null) {
                    displayState.remove(preference);
                } else {
                    displayState.set(preference, value);
                }
                return unit;
            }
            case 1: {
                DisplayState displayState = (DisplayState) this.receiver;
                ResultKt.throwOnFailure(result);
                final Boolean value = (Boolean) upstream;
                PrefKey preference = ((BackupBannerPrefs) parameter).flagKey;
                if (value == null) {
                    displayState.remove(preference);
                } else {
                    displayState.set(preference, value);
                }
                return unit;
            }
            case 2: {
                DisplayState displayState = (DisplayState) this.receiver;
                ResultKt.throwOnFailure(result);
                final BackupBannerPrefs prefs = (BackupBannerPrefs) parameter;
                // This body always leaves the flag key removed and the date key set.
                displayState.remove(prefs.flagKey);
                // ISO_LOCAL_DATE writes the date as year-month-day text with the four-digit year
                // first.
                displayState.set(prefs.dateKey, ((LocalDate) upstream).format(DateTimeFormatter.ISO_LOCAL_DATE));
                return unit;
            }
            case 3: {
                // NameMissing is the result when the cursor is null, has no row, or the query
                // fails while done is still false.
                Object outcome = NameMissing.INSTANCE;
                Uri documentUri = (Uri) upstream;
                ContentResolver resolver = (ContentResolver) parameter;
                CoroutineScope scope = (CoroutineScope) this.receiver;
                ResultKt.throwOnFailure(result);
                // The same signal goes to the watcher job and to the query, which links the two.
                CancellationSignal cancellationSignal = new CancellationSignal();
                final AtomicBoolean done = new AtomicBoolean(false);
                // companion job, cancelled together with the signal once the query is over
                JobHandle watcher = Launcher.launch(scope, null, null, new TrackedRowDeletion(done, cancellationSignal, null, (byte) 7), 3);
                try {
                    // The tree URI is turned into the URI of the tree's root document. Only the
                    // _display_name column is requested, with no selection or sort order.
                    Cursor cursor = resolver.query(DocumentsContract.buildDocumentUriUsingTree(documentUri, DocumentsContract.getTreeDocumentId(documentUri)), new String[]{"_display_name"}, (String) null, (String[]) null, (String) null, cancellationSignal);
                    if (cursor == null) {
                        Log.w("BackupRestoreHelper", "Backup tree query returned null: " + documentUri);
                    } else {
                        Object row;
                        try {
                            // Only the first row is read; any further rows are ignored.
                            if (cursor.moveToFirst()) {
                                row = new NameFound(cursor.getString(cursor.getColumnIndexOrThrow("_display_name")));
                            } else {
                                Log.w("BackupRestoreHelper", "Backup tree query answered with no row: " + documentUri);
                                row = outcome;
                            }
                        } catch (Throwable t) {
                            // On a failure while reading, the cursor is handed to closeFinally
                            // with the throwable before the throwable is rethrown. The plain close
                            // below therefore runs only on the success path.
                            CloseableUtilsKt.closeFinally(cursor, t);
                            throw t;
                        }
                        cursor.close();
                        outcome = row;
                    }
                } catch (Exception e) {
                    // CancellationException is rethrown so coroutine cancellation still propagates
                    // instead of being logged as a failed query. Errors are not caught here at
                    // all.
                    if (e instanceof CancellationException) {
                        throw e;
                    }
                    Log.w("BackupRestoreHelper", "Backup tree query failed: " + documentUri, e);
                    // Nothing in this method sets done; it is shared with the watcher job. A
                    // failure is therefore reported as NameQueryCancelled only when that job has
                    // set the flag first.
                    if (done.get()) {
                        outcome = NameQueryCancelled.INSTANCE;
                    }
                } finally {
                    // Runs on every exit, including a rethrow, so the watcher job never outlives
                    // the query.
                    watcher.cancel(null);
                    cancellationSignal.cancel();
                }
                return outcome;
            }
            case 4: {
                ResultKt.throwOnFailure(result);
                String current = ((EntryHolder) this.receiver).entry().id.toString();
                MutableValue savedValue = (MutableValue) upstream;
                // Compares the current entry's id, as a string, with the saved string. When they
                // differ, for example a saved null against a present id, both the other value and
                // the saved value are reset to null. Equal values leave both untouched.
                if (!CloseableUtilsKt.areEqual(current, (String) savedValue.getValue())) {
                    ((MutableValue) parameter).setValue((Object) null);
                    savedValue.setValue((Object) null);
                }
                return unit;
            }
            case 5: {
                ResultKt.throwOnFailure(result);
                // An entry from the receiver's set is marked done only if it is in neither the
                // navigator's current stack list nor the pending entries. For set {A, B}, stack
                // [A] and nothing pending, only B is marked.
                for (StackEntry entry : (Iterable<StackEntry>) (Set) ((MutableValue) this.receiver).getValue()) {
                    EntryNavigator navigator = (EntryNavigator) upstream;
                    if (!((List) navigator.getState().stack.items.getValue()).contains(entry) && !((PendingEntries) parameter).contains(entry)) {
                        navigator.getState().markDone(entry);
                    }
                }
                return unit;
            }
            case 6: {
                ResultKt.throwOnFailure(result);
                CoroutineScope coroutineScope = (CoroutineScope) this.receiver;
                ScreenState screenState = (ScreenState) upstream;
                ItemsState itemsState = (ItemsState) parameter;
                // Both collectors share the same screen and items state and start with
                // UNDISPATCHED; the handle of the second launch is returned.
                Launcher.launch(coroutineScope, null, undispatched, new CollectTask(screenState, itemsState, null, (byte) 1), 1);
                return Launcher.launch(coroutineScope, null, undispatched, new CollectTask(screenState, itemsState, null, (byte) 2), 1);
            }
            case 7: {
                DisplayState displayState = (DisplayState) this.receiver;
                ResultKt.throwOnFailure(result);
                String languageTag = (String) upstream;
                PrefKey preference = ((AppSettings) parameter).textKey;
                if (languageTag == null) {
                    displayState.remove(preference);
                } else {
                    displayState.set(preference, languageTag);
                }
                return unit;
            }
            case 8: {
                ResultKt.throwOnFailure(result);
                CoroutineScope coroutineScope = (CoroutineScope) this.receiver;
                StateOwner stateOwner = (StateOwner) upstream;
                OwnedState ownedState = stateOwner.ownedState;
                ScreenState screenState = (ScreenState) parameter;
                // One callback is built and shared by the sync and watch jobs, so both report
                // through the same StateCallback instance.
                StateCallback callback = new StateCallback(ownedState, stateOwner, (byte) 14);
                Launcher.launch(coroutineScope, null, undispatched, new InvokeContinuation(ownedState, screenState, null, (byte) 0), 1);
                Launcher.launch(coroutineScope, null, undispatched, new SyncTask(stateOwner, ownedState, screenState, callback, null, (byte) 15), 1);
                Launcher.launch(coroutineScope, null, undispatched, new WatchTask(ownedState, screenState, callback, null, (byte) 26), 1);
                return unit;
            }
            case 9: {
                ResultKt.throwOnFailure(result);
                CoroutineScope coroutineScope = (CoroutineScope) this.receiver;
                OwnedState ownedState = (OwnedState) upstream;
                ScreenState screenState = (ScreenState) parameter;
                Launcher.launch(coroutineScope, null, undispatched, new InvokeContinuation(ownedState, screenState, null, (byte) 1), 1);
                Launcher.launch(coroutineScope, null, undispatched, new InvokeContinuation(ownedState, screenState, null, (byte) 2), 1);
                // The third job uses another InvokeContinuation constructor that takes the screen
                // state first; its handle is this body's result.
                return Launcher.launch(coroutineScope, null, undispatched, new InvokeContinuation(screenState, ownedState, null), 1);
            }
            default: {
                SizeSource source = (SizeSource) parameter;
                SizeTarget target = (SizeTarget) upstream;
                ResultKt.throwOnFailure(result);
                FlagHolder holder = (FlagHolder) this.receiver;
                // only forward the sizes after the first run
                if (CloseableUtilsKt.areEqual(holder.value, Boolean.TRUE)) {
                    target.applyPrimary(source.primary());
                    target.applySecondary(source.secondary());
                }
                // Set unconditionally, so the first call only records the flag: a null or false
                // value skips forwarding. Every later call forwards primary, then secondary.
                holder.value = Boolean.TRUE;
                return unit;
            }
        }
    }

    /**
     * Leaves receiver null; create fills it in for the cases that use this constructor.
     */
    public SuspendingTask(Object first, Object second, Continuation continuation, byte b) {
        super(2, continuation);
        this.caseIndex = b;
        this.first = first;
        this.second = second;
    }

    /**
     * Always builds a case 2 task, and the argument order differs from the fields it fills.
     */
    public SuspendingTask(BackupBannerPrefs prefs, LocalDate date, Continuation continuation) {
        super(2, continuation);
        this.caseIndex = 2;
        this.second = prefs;
        this.first = date;
    }
}

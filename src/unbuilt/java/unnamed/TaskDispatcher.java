/*
 * Runs one of thirteen deferred jobs, chosen by a byte code, behind a single Runnable so any of
 * them can be posted to a handler or view queue. Codes 1 and 2 lay out the host view and then diff
 * semantics or content-capture nodes. Code 7 fetches a font, builds emoji metadata and reports to
 * a callback under a lock. Code 9 sends lifecycle pause and stop events. The default code folds
 * queued text-input commands into one restart-input and show-or-hide keyboard decision. When that
 * decision is to show the keyboard, it posts a second instance with code 11 to open the soft
 * input.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Trace;
import android.view.ActionMode;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;

import java.nio.MappedByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

/**
 * Instances hold no state beyond the two final fields, so the same object can be posted more than
 * once and runs the same branch each time.
 */
public final class TaskDispatcher implements Runnable {

    /**
     * Selects the switch branch. Any value outside 0 to 11 falls to the text-input branch, so
     * target must match the type that branch casts to or run() throws ClassCastException.
     */
    public final byte kind;
    /**
     * Receiver of the job. Its type is fixed by kind; branch 8 alone tolerates null.
     */
    public final Object target;

    public TaskDispatcher(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Each branch returns straight away, so no two jobs ever run in one call.
        switch (kind) {
            case 0:
                ((DeferredAction) target).execute();
                return;
            case 1:
                SemanticsChangeChecker checker = (SemanticsChangeChecker) target;
                Trace.beginSection("Compose:semantics:measureAndLayout");
                try {
                    // Layout is forced before the semantics check so the check reads positions
                    // from the current frame rather than stale ones.
                    checker.hostView.measureAndLayout(true);
                } finally {
                    Trace.endSection();
                }
                Trace.beginSection("Compose:semantics:checkForSemanticsChanges");
                try {
                    checker.checkForSemanticsChanges();
                } finally {
                    Trace.endSection();
                }
                // Cleared only after the check finishes, so a new check can be scheduled only once
                // this one is done; if the check throws, the flag stays set.
                checker.checkScheduled = false;
                return;
            case 2:
                ContentCaptureTracker tracker = (ContentCaptureTracker) target;
                // When the tracker is disabled nothing is measured and checkPending is left as it
                // was.
                if (tracker.isEnabled()) {
                    ComposeHostView hostView = tracker.hostView;
                    Trace.beginSection("ContentCapture:changeChecker");
                    try {
                        hostView.measureAndLayout(true);
                        // previousNodes is a packed open-addressing table: keys holds the entries
                        // and metadata holds one control byte per slot, eight to a long.
                        IntKeyMap previousNodes = tracker.previousNodes;
                        int[] keys = previousNodes.keys;
                        long[] metadata = previousNodes.metadata;
                        // The metadata array has one more word than the groups scanned here, so
                        // the last group walked is length - 2; with a 3-word array, groups 0 and 1
                        // are visited.
                        int lastGroup = metadata.length - 2;
                        // Scan the occupied slots of the packed table and report nodes that are gone
                        if (lastGroup >= 0) {
                            int group = 0;
                            while (true) {
                                long word = metadata[group];
                                // When the masked test on the whole word equals the mask, the
                                // group is passed over without looking at its bytes.
                                if ((((~word) << 7) & word & (-9187201950435737472L)) != (-9187201950435737472L)) {
                                    // Evaluates to 8 for every group before lastGroup and to 7 for
                                    // lastGroup itself. With lastGroup 1 and group 0, ~(-1) is 0,
                                    // so 8 - 0 gives 8. With group 1, ~0 is -1, and -1 >>> 31 is
                                    // 1, giving 7.
                                    int slotsInGroup = 8 - ((~(group - lastGroup)) >>> 31);
                                    for (int slot = 0; slot < slotsInGroup; slot++) {
                                        // The low byte of the shifted word is the control byte of
                                        // this slot, and a value below 128 marks the slot as
                                        // holding a key.
                                        if ((word & 0xffL) < 128) {
                                            // Slot index is group * 8 + slot; for example, group 2
                                            // slot 3 reads keys[19].
                                            int key = keys[(group << 3) + slot];
                                            // A key present in the last snapshot but absent now
                                            // gets a disappear event, plus a signal telling the
                                            // consumer that events are pending.
                                            if (!tracker.currentNodes().containsKey(key)) {
                                                tracker.pendingEvents.add(new ContentCaptureEvent(key, tracker.timestamp, ContentCaptureEventType.VIEW_DISAPPEAR, null));
                                                tracker.changeSignal.trySend(Unit.INSTANCE);
                                            }
                                        }
                                        // Signed shift is harmless here, since only the low byte
                                        // is read on each pass.
                                        word >>= 8;
                                    }
                                    // Only the final group yields 7, so this ends the scan after
                                    // it.
                                    if (slotsInGroup != 8) {
                                        break;
                                    }
                                }
                                if (group == lastGroup) {
                                    break;
                                }
                                group++;
                            }
                        }
                        Trace.beginSection("ContentCapture:sendAppearEvents");
                        try {
                            // Appear events are produced after the disappear pass, comparing the
                            // live semantics tree against the stored root snapshot.
                            tracker.sendAppearEvents(hostView.getSemanticsOwner().getRootNode(), tracker.rootSnapshot);
                        } finally {
                            Trace.endSection();
                        }
                        // Snapshots are replaced only after both passes, so the next run diffs
                        // against what was just reported.
                        tracker.updateSnapshots(tracker.currentNodes());
                        tracker.notifyChanges();
                        // Reset inside the outer try, so an exception during the diff leaves
                        // checkPending true.
                        tracker.checkPending = false;
                    } finally {
                        Trace.endSection();
                    }
                }
                return;
            case 3:
                // Finishing the text toolbar's action mode is a no-op when none is showing.
                ActionMode actionMode = ((TextToolbarHost) target).actionMode;
                if (actionMode != null) {
                    actionMode.finish();
                    return;
                }
                return;
            case 4:
                PendingWork.drain((PendingWork) target);
                return;
            case 5:
                RunnableHolder holder = (RunnableHolder) target;
                // The runnable is cleared only after it returns normally; if it throws, the holder
                // still refers to it.
                Runnable runnable = holder.pendingRunnable;
                if (runnable != null) {
                    runnable.run();
                    holder.pendingRunnable = null;
                    return;
                }
                return;
            case 6:
                DeferredTask.runTask((DeferredTask) target);
                return;
            case 7:
                FontRequestLoader loader = (FontRequestLoader) target;
                synchronized (loader.lock) {
                    // When no callback is registered, the job exits before any font fetch. The
                    // lock is released before fetching, so the callback may be cleared while the
                    // fetch runs.
                    if (loader.callback == null) {
                        return;
                    }
                }
                try {
                    // Any exception from the fetch, a non-zero result code, or a missing file
                    // lands in the catch below and is reported through onFailed.
                    FontInfo fontInfo = loader.fetchFont();
                    int resultCode = fontInfo.resultCode;
                    if (resultCode == 2) {
                        synchronized (loader.lock) {
                        }
                    }
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    EmojiMetadata emojiMetadata;
                    try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Typeface typeface = TypefaceBuilder.build(loader.context, new FontInfo[]{fontInfo});
                        MappedByteBuffer buffer = FontBufferLoader.mapFont(loader.context, fontInfo.uri);
                        // Both the memory-mapped font buffer and the typeface are required; either
                        // one being null is treated as a load failure.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            // The two trace sections are nested and each is closed in finally, so
                            // begin and end calls stay balanced even when parsing throws.
                            emojiMetadata = new EmojiMetadata(typeface, MetadataParser.parse(buffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    // The callback is read again under the lock, because it may have been cleared
                    // during the unlocked fetch; if so, the metadata is dropped silently.
                    synchronized (loader.lock) {
                        LoadCallback callback = loader.callback;
                        if (callback != null) {
                            callback.onLoaded(emojiMetadata);
                        }
                    }
                    // cleanUp runs on both the success and failure paths, but not on the early
                    // return taken when no callback exists.
                    loader.cleanUp();
                } catch (Throwable error) {
                    synchronized (loader.lock) {
                        LoadCallback failureCallback = loader.callback;
                        if (failureCallback != null) {
                            failureCallback.onFailed(error);
                        }
                    }
                    // Errors thrown by onLoaded also land here, so onFailed can follow onLoaded
                    // for the same load.
                    loader.cleanUp();
                }
                return;
            case 8:
                CancellableTask task = (CancellableTask) target;
                // A null target is accepted and does nothing.
                if (task != null) {
                    task.cancel(null);
                    return;
                }
                return;
            case 9:
                ProcessLifecycleTracker lifecycleTracker = (ProcessLifecycleTracker) target;
                LifecycleEventRegistry registry = lifecycleTracker.registry;
                // ON_PAUSE is sent only when no component is resumed. pauseSent records it so that
                // ON_STOP, which requires it, is never sent before a pause.
                if (lifecycleTracker.resumedCount == 0) {
                    lifecycleTracker.pauseSent = true;
                    registry.handleEvent(LifecycleEvent.ON_PAUSE);
                }
                // Stop needs both zero started components and a pause already sent; stopSent is
                // set after the event is handled.
                if (lifecycleTracker.startedCount == 0 && lifecycleTracker.pauseSent) {
                    registry.handleEvent(LifecycleEvent.ON_STOP);
                    lifecycleTracker.stopSent = true;
                    return;
                }
                return;
            case 10:
                PostedCallback.dispatch((PostedCallback) target);
                return;
            case 11:
                // Posted by the show-keyboard path below; it asks the input method to show soft
                // input for this view, with no flags.
                View view = (View) target;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
                return;
            default:
                TextInputSession session = (TextInputSession) target;
                InputMethodController methodController = session.inputMethodController;
                // Cleared first so a new frame callback can be scheduled while this batch is
                // processed.
                session.frameRunnable = null;
                CommandBuffer commands = session.commands;
                View sessionView = session.view;
                // Another text editor holds focus: drop the queued commands
                if (!sessionView.isFocused()) {
                    View focused = sessionView.getRootView().findFocus();
                    if (focused != null && focused.onCheckIsTextEditor()) {
                        commands.clear();
                        return;
                    }
                }
                Object[] items = commands.items;
                int size = commands.size;
                // Null means no command of that kind was queued. The loop applies commands in
                // order, and later ones override earlier ones.
                Boolean startInput = null;
                Boolean showKeyboard = null;
                // Example: [ordinal 0, ordinal 3] sets startInput TRUE and showKeyboard to whether
                // ordinal 3 is ShowKeyboard. With [ordinal 1, ordinal 2], the show/hide command is
                // ignored because input was stopped.
                for (int index = 0; index < size; index++) {
                    TextInputCommand command = (TextInputCommand) items[index];
                    int ordinal = command.ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2 && ordinal != 3) {
                                // Any other ordinal fails the exhaustiveness check.
                                throw new NoWhenBranchMatchedException();
                            }
                            // Once input has been stopped in this batch, later show or hide
                            // commands cannot change the keyboard decision.
                            if (!CommonUtils.areEqual(startInput, Boolean.FALSE)) {
                                showKeyboard = command == TextInputCommand.ShowKeyboard;
                            }
                        } else {
                            // Stopping input also implies hiding the keyboard.
                            startInput = Boolean.FALSE;
                            showKeyboard = startInput;
                        }
                    } else {
                        // Starting input also implies showing the keyboard.
                        startInput = Boolean.TRUE;
                        showKeyboard = startInput;
                    }
                }
                // The buffer is cleared before any input method call, so commands queued by those
                // calls start a fresh batch.
                commands.clear();
                // Input is restarted before the keyboard is shown, so the keyboard opens against
                // the new connection.
                if (CommonUtils.areEqual(startInput, Boolean.TRUE)) {
                    ((InputMethodManager) ((LazyValue) methodController.lazyManager).getValue()).restartInput((View) methodController.view);
                }
                if (showKeyboard != null) {
                    if (showKeyboard.booleanValue()) {
                        SoftKeyboardController keyboard = (SoftKeyboardController) ((KeyboardControllerHolder) methodController.keyboardControllerHolder).controller;
                        View windowView = (View) keyboard.windowView;
                        if (windowView != null && Build.VERSION.SDK_INT < 33) {
                            ((InputMethodManager) windowView.getContext().getSystemService("input_method")).isActive();
                        }
                        // Without a window view there is no insets controller, and showing relies
                        // only on the posted showSoftInput.
                        WindowInsetsController insetsController = windowView != null ? windowView.getWindowInsetsController() : null;
                        if (insetsController != null) {
                            insetsController.show(WindowInsets.Type.ime());
                        }
                        View focusView = (View) keyboard.focusView;
                        if (focusView != null) {
                            View targetView;
                            // An editable view, or one in edit mode, takes focus itself.
                            // Otherwise, whatever view already has focus in the hierarchy is used.
                            if (focusView.isInEditMode() || focusView.onCheckIsTextEditor()) {
                                focusView.requestFocus();
                                targetView = focusView;
                            } else {
                                targetView = focusView.getRootView().findFocus();
                            }
                            if (targetView == null) {
                                // Last resort is the window's content view.
                                targetView = focusView.getRootView().findViewById(android.R.id.content);
                            }
                            // Showing is posted rather than called directly, and only for a view
                            // whose window has focus.
                            if (targetView != null && targetView.hasWindowFocus()) {
                                targetView.post(new TaskDispatcher(targetView, (byte) 11));
                            }
                        }
                    } else {
                        SoftKeyboardController keyboard = (SoftKeyboardController) ((KeyboardControllerHolder) methodController.keyboardControllerHolder).controller;
                        View windowView = (View) keyboard.windowView;
                        WindowInsetsController insetsController = null;
                        if (windowView != null) {
                            insetsController = windowView.getWindowInsetsController();
                        }
                        if (insetsController != null) {
                            // The flag is shared with a listener registered on the insets
                            // controller. It is read right after registration, and while still
                            // false the input method manager is also asked to hide.
                            AtomicBoolean atomicBoolean = new AtomicBoolean(false);
                            InsetsControlListener insetsListener = new InsetsControlListener(atomicBoolean);
                            insetsController.addOnControllableInsetsChangedListener(insetsListener);
                            if (!atomicBoolean.get() && windowView != null) {
                                ((InputMethodManager) windowView.getContext().getSystemService("input_method")).hideSoftInputFromWindow(windowView.getWindowToken(), 0);
                            }
                            // The listener is removed before the insets hide, so it only observes
                            // the registration moment.
                            insetsController.removeOnControllableInsetsChangedListener(insetsListener);
                            insetsController.hide(WindowInsets.Type.ime());
                        } else {
                            // Without an insets controller, hiding goes through the input method
                            // manager alone, using the focus view's window token.
                            View focusView = (View) keyboard.focusView;
                            if (focusView != null) {
                                ((InputMethodManager) focusView.getContext().getSystemService("input_method")).hideSoftInputFromWindow(focusView.getWindowToken(), 0);
                            }
                        }
                    }
                }
                // When input is stopped, the restart runs after the keyboard is hidden, the
                // reverse of the start order.
                if (CommonUtils.areEqual(startInput, Boolean.FALSE)) {
                    ((InputMethodManager) ((LazyValue) methodController.lazyManager).getValue()).restartInput((View) methodController.view);
                }
                return;
        }
    }
}

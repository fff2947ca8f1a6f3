/*
 * Single Dispatchable whose variant byte selects one of many small callbacks. These include
 * notifying registered observers, SQL work over the history tables, field extractors, constant
 * results, scroll states rebuilt from lists, finding the hosting Activity, node tracking updates
 * and transition factories. Every branch runs inside one try block that rethrows through
 * sneakyThrow, so checked exceptions leave dispatch undeclared. The int/OwnerScope and FilterScope
 * constructors fix the variant at 18 and 8.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;

public final class TaskRunner implements Dispatchable {
    public final byte variant;

    public TaskRunner(int i, OwnerScope ownerScope) {
        this.variant = 18;
    }

    @Override
    public Object dispatch(Object p) {
        try {
            switch (this.variant) {
                case 0:
                    // Iterates the registry while holding ObserverRegistry.lock, passing p to each
                    // observer in list order; observers therefore run with the lock held.
                    synchronized (ObserverRegistry.lock) {
                        List list = ObserverRegistry.observers;
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            ((Dispatchable) list.get(i)).dispatch(p);
                        }
                    }
                    return Unit.INSTANCE;
                case 1:
                    // Cases 1, 5 and 7 each return one field of the argument after casting it.
                    KeyHolder keyHolder = (KeyHolder) p;
                    return keyHolder.key;
                case 2:
                    SqlConnection countConnection = (SqlConnection) p;
                    SqlStatement countStatement = countConnection.prepare("SELECT COUNT(*) FROM history_entry");
                    try {
                        // Returns the first column of the first row, narrowed from long to int, or
                        // 0 if the statement yields no row.
                        return Integer.valueOf(countStatement.step() ? (int) countStatement.getLong(0) : 0);
                    } finally {
                        // The statement is closed in finally on every path, including when step
                        // throws; cases 3 and 4 do the same.
                        countStatement.close();
                    }
                case 3:
                    SqlConnection categoryConnection = (SqlConnection) p;
                    SqlStatement categoryStatement = categoryConnection.prepare("SELECT * FROM history_category");
                    try {
                        // Column positions are looked up by name once, before the row loop, and
                        // reused for every row; an empty table yields an empty list.
                        int idColumn = StatementColumns.indexOf(categoryStatement, "id");
                        int nameColumn = StatementColumns.indexOf(categoryStatement, "name");
                        ArrayList arrayList = new ArrayList();
                        while (categoryStatement.step()) {
                            long id = categoryStatement.getLong(idColumn);
                            String name = categoryStatement.getText(nameColumn);
                            arrayList.add(new HistoryCategory(id, name));
                        }
                        return arrayList;
                    } finally {
                        categoryStatement.close();
                    }
                case 4:
                    SqlConnection deleteConnection = (SqlConnection) p;
                    SqlStatement deleteStatement = deleteConnection.prepare("DELETE FROM history_entry");
                    try {
                        deleteStatement.step();
                        return Unit.INSTANCE;
                    } finally {
                        deleteStatement.close();
                    }
                case 5:
                    ValueHolder valueHolder = (ValueHolder) p;
                    return valueHolder.value;
                // Cases 6, 9, 11, 16, 18 to 22 and 26 return Unit with no side effect, and case 8
                // returns true.
                case 6:
                    return Unit.INSTANCE;
                case 7:
                    LocalCategory localCategory = (LocalCategory) p;
                    return localCategory.id;
                case 8:
                    return Boolean.TRUE;
                case 9:
                    return Unit.INSTANCE;
                case 10:
                    ((Resettable) p).reset(null);
                    return Unit.INSTANCE;
                case 11:
                    return Unit.INSTANCE;
                case 12:
                    // Reads elements 0 and 1 of the list as ints; a list with fewer than two
                    // elements throws. Case 17 does the same for a GridScrollState.
                    return new ListScrollState(((Number) ((List) p).get(0)).intValue(), ((Number) ((List) p).get(1)).intValue());
                // Cases 13 to 15 return the fixed values EmptyValues.NONE, -1 and null.
                case 13:
                    return EmptyValues.NONE;
                case 14:
                    return -1;
                case 15:
                    return null;
                case 16:
                    return Unit.INSTANCE;
                case 17:
                    return new GridScrollState(((Number) ((List) p).get(0)).intValue(), ((Number) ((List) p).get(1)).intValue());
                case 18:
                    return Unit.INSTANCE;
                case 19:
                    return Unit.INSTANCE;
                case 20:
                    return Unit.INSTANCE;
                case 21:
                    return Unit.INSTANCE;
                case 22:
                    return Unit.INSTANCE;
                case 23:
                    UiComposer composer = (UiComposer) p;
                    LocalKey localKey = PlatformLocals.localContext;
                    Context context = (Context) SharedUtil.currentLocal(composer, localKey);
                    Activity activity = null;
                    // Unwrap context wrappers until an activity is found.
                    while (context instanceof ContextWrapper) {
                        if (context instanceof Activity) {
                            activity = (Activity) context;
                            break;
                        }
                        context = ((ContextWrapper) context).getBaseContext();
                    }
                    return activity;
                case 24:
                    TrackedNode trackedNode = (TrackedNode) p;
                    // Only nodes that are attached and whose owner is not disposed are processed;
                    // otherwise the call just returns Unit.
                    if (trackedNode.isAttached()) {
                        NodeOwner nodeOwner = trackedNode.owner;
                        if (!nodeOwner.disposed) {
                            Dispatchable callback = trackedNode.source.callback();
                            // There are three outcomes. A pending value only invalidates the
                            // owner. With no callback, both caches and the stored callback are
                            // cleared and the owner is invalidated. Otherwise the caches are
                            // cleared, the node is observed again and the new callback is stored.
                            if (trackedNode.source.pendingValue() != null) {
                                nodeOwner.invalidate();
                            } else if (callback == null) {
                                nodeOwner.firstCache = null;
                                nodeOwner.secondCache = null;
                                nodeOwner.callback = null;
                                nodeOwner.invalidate();
                            } else {
                                nodeOwner.firstCache = null;
                                nodeOwner.secondCache = null;
                                nodeOwner.observe(trackedNode, 9223372034707292159L, 0L);
                                nodeOwner.callback = callback;
                            }
                        }
                    }
                    return Unit.INSTANCE;
                case 25:
                    TrackedNode trackedNode2 = (TrackedNode) p;
                    if (trackedNode2.isAttached()) {
                        EntryKey entryKey = trackedNode2.key;
                        if (entryKey != null) {
                            NodeOwner nodeOwner2 = trackedNode2.owner;
                            EntryMap entryMap = nodeOwner2.entries;
                            // Removes the node's key from the owner's entry map; with no map or no
                            // entry, nothing else happens.
                            TrackedEntry entry = entryMap != null ? (TrackedEntry) entryMap.remove(entryKey) : null;
                            if (entry != null) {
                                KeySet keySet = nodeOwner2.keys;
                                if (keySet != null) {
                                    // The key leaves the key set before the entry is detached and
                                    // then disposed.
                                    keySet.remove(entryKey);
                                }
                                nodeOwner2.detach(entry);
                                entry.dispose();
                            }
                        }
                    }
                    return Unit.INSTANCE;
                case 26:
                    return Unit.INSTANCE;
                case 27:
                    return TransitionDefaults.NONE;
                case 28:
                    // Case 28 and the default case build enter and exit transitions from the same
                    // TransitionLambdas variant 26.
                    return Transitions.enterWith(new TransitionLambdas((byte) 26));
                default:
                    return Transitions.exitWith(new TransitionLambdas((byte) 26));
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this statement only lets the method end without a
            // return value.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The byte picks the dispatch branch; any value outside 0 to 28 reaches the default exit
     * transition.
     */
    public TaskRunner(byte b) {
        this.variant = b;
    }

    public TaskRunner(FilterScope filterScope) {
        this.variant = (byte) 8;
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked and erased, so it cannot fail, and the
        // original throwable is thrown as it is.
        throw (T) thrown;
    }
}

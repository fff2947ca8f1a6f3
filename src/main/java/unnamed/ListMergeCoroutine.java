/*
 * Runs one of two suspend lambdas, chosen by the variant byte. Variant 0 merges local
 * CategoryEntity rows with server HistoryCategory rows into one list of CategoryOption entries.
 * Any other variant pairs a PrimaryState with a list to make a CombinedState. invoke builds a
 * fresh instance for each call, stores the two arguments in the fields and runs invokeSuspend at
 * once. invokeSuspend reads the fields back and never suspends, so the result is returned
 * directly.
 */
package unnamed;

import app.garrevo.dayfile.data.CategoryEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class ListMergeCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * The two fields are reused by variant: for variant 0, local holds the local categories and
     * server holds the server list; for other variants, server holds the PrimaryState and local
     * holds the list.
     */
    public List local;
    public Object server;
    public final byte variant;

    @Override
    public final Object invoke(Object first, Object second, Object continuation) {
        switch (this.variant) {
            case 0:
                // Arity 3 matches the three arguments of Function3, and the copy gets the same
                // variant, so invokeSuspend takes the same branch.
                ListMergeCoroutine merge = new ListMergeCoroutine(3, (Continuation) continuation, (byte) 0);
                merge.local = (List) first;
                merge.server = (List) second;
                return merge.invokeSuspend(Unit.INSTANCE);
            default:
                ListMergeCoroutine pair = new ListMergeCoroutine(3, (Continuation) continuation, (byte) 1);
                pair.server = (PrimaryState) first;
                pair.local = (List) second;
                return pair.invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.variant) {
            case 0:
                Iterable localItems = this.local;
                Iterable serverItems = (List) this.server;
                // When started from invoke the argument is Unit.INSTANCE, so this check passes and
                // the merge proceeds.
                ResultKt.throwOnFailure(result);
                // Collects every local id, disabled rows included, into a set so the server filter
                // below is a set lookup; a repeated id counts once.
                ArrayList localIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(localItems, 10));
                for (CategoryEntity category : (Iterable<CategoryEntity>) localItems) {
                    localIds.add(Long.valueOf(category.id));
                }
                Set idSet = CollectionsKt.toSet(localIds);
                ArrayList enabledCategories = new ArrayList();
                for (Object item : localItems) {
                    // Only enabled rows become options, but disabled ids are still in the set, so
                    // a server category matching a disabled local row appears in neither list.
                    if (((CategoryEntity) item).enabled) {
                        enabledCategories.add(item);
                    }
                }
                Iterable sortedLocal = CollectionsKt.sortedWith(enabledCategories, new SortComparators((byte) 9));
                ArrayList localOptions = new ArrayList(CollectionsKt.collectionSizeOrDefault(sortedLocal, 10));
                for (CategoryEntity category : (Iterable<CategoryEntity>) sortedLocal) {
                    // false marks an option backed by a local row; the server-only options below
                    // are built with true.
                    localOptions.add(new CategoryOption(Long.valueOf(category.id), category.name, false));
                }
                // Server categories that have no local counterpart yet.
                ArrayList serverOnly = new ArrayList();
                for (Object item : serverItems) {
                    if (!idSet.contains(((HistoryCategory) item).id)) {
                        serverOnly.add(item);
                    }
                }
                Iterable sortedServer = CollectionsKt.sortedWith(serverOnly, new SortComparators((byte) 10));
                ArrayList serverOptions = new ArrayList(CollectionsKt.collectionSizeOrDefault(sortedServer, 10));
                for (HistoryCategory category : (Iterable<HistoryCategory>) sortedServer) {
                    serverOptions.add(new CategoryOption(Long.valueOf(category.id), category.name, true));
                }
                // Local options come first in their sorted order, followed by the server-only
                // options; if both inputs are empty the result is an empty list.
                return CollectionsKt.plus(localOptions, serverOptions);
            default:
                PrimaryState state = (PrimaryState) this.server;
                List list = this.local;
                ResultKt.throwOnFailure(result);
                return new CombinedState(state, list);
        }
    }

    public ListMergeCoroutine(int arity, Continuation continuation, byte variant) {
        super(arity, continuation);
        this.variant = variant;
    }
}

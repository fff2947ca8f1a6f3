/*
 * Builds the history database's DAO for its Lazy.
 */
package unnamed;

import app.garrevo.dayfile.data.HistoryDatabase_Impl;

import kotlin.jvm.functions.Function0;

/**
 * Each call builds a new HistoryDao over the held history database, for a Lazy to create on first
 * use.
 */
public final class HistoryDaoFactory implements Function0 {
    public final HistoryDatabase_Impl database;
    public final byte kind;

    public HistoryDaoFactory(HistoryDatabase_Impl database, byte kind) {
        this.database = database;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // The DAO runs its queries and flows on this database.
        return new HistoryDao(this.database);
    }
}

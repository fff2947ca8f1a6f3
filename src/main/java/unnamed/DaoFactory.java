/*
 * Builds the main database's DAOs for their Lazys: kind 0 the category DAO, kind 1 the
 * entry DAO.
 */
package unnamed;

import app.garrevo.dayfile.data.MainDatabase_Impl;

import kotlin.jvm.functions.Function0;

public final class DaoFactory implements Function0 {
    public final MainDatabase_Impl database;
    public final byte kind;

    public DaoFactory(MainDatabase_Impl database, byte kind) {
        this.database = database;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return this.kind == 0 ? new CategoryDao(this.database) : new EntryDao(this.database);
    }
}

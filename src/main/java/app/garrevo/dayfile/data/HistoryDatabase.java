/*
 * Declares the history database's DAO accessor, plus the static instance and lock MainActivity
 * uses to build it once.
 */
package app.garrevo.dayfile.data;

import unnamed.DatabaseBase;
import unnamed.HistoryDao;

public abstract class HistoryDatabase extends DatabaseBase {
    public abstract HistoryDao historyDao();

    public static volatile HistoryDatabase instance;
    public static final Object lock = new Object();
}

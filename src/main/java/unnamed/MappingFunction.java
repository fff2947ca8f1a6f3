/*
 * Packs many small unrelated functions behind one Function1, with the kind byte choosing which one
 * invoke runs. Some read values out of the argument: an input-mode check, a context unwrap,
 * resources or UI defaults read from composition locals, and a status-to-string formatter. Others
 * act on it: setting semantics properties, disposing a handle, registering or shutting down a
 * backup database. Kinds 15 to 17 query the backup_log_event table and map rows to BackupLogEvent.
 * Many kinds ignore the argument and return Unit.INSTANCE.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.DisposableHandle;

/**
 * No state beyond kind, so one instance per kind can be shared and reused.
 */
public final class MappingFunction implements Function1 {
    /**
     * Unknown values fall to the default branch, which returns Unit.INSTANCE.
     */
    public final byte kind;

    public MappingFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p) {
        switch (kind) {
            case 0: {
                InputModeInfo info = (InputModeInfo) p;
                // True for null input and for any mode other than 2; false only when the mode is
                // exactly 2.
                return Boolean.valueOf(!(info != null && info.mode == 2));
            }

            case 1: {
                Context context = (Context) p;
                // Peels one wrapper layer; a context that is not a ContextWrapper yields null, so
                // repeated application ends on null.
                return context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
            }

            case 2: {
                return Boolean.TRUE;
            }

            case 3: {
                // Kinds 3 and 6 run the same conversion.
                return LoadCallback.from((StateOwner) p);
            }

            case 4: {
                // Identity; kind 23 behaves the same.
                return p;
            }

            case 5: {
                LocalReader reader = (LocalReader) p;
                LocalKey configurationLocal = AndroidLocals.configurationLocal;
                CommonUtils.currentValueOf(reader, configurationLocal);
                // Resources come from the context read out of the composition local, not from the
                // argument itself.
                return ((Context) CommonUtils.currentValueOf(reader, AndroidLocals.contextLocal)).getResources();
            }

            case 6: {
                return LoadCallback.from((StateOwner) p);
            }

            case 7: {
                PropertyReceiver receiver = (PropertyReceiver) p;
                // The value set is just a marker; the result is always Unit.INSTANCE.
                receiver.set(PropertyKeys.flagProperty, Unit.INSTANCE);
                return Unit.INSTANCE;
            }

            case 8: {
                return Unit.INSTANCE;
            }

            case 9: {
                PropertyReceiver receiver = (PropertyReceiver) p;
                receiver.set(PropertyKeys.alternateFlagProperty, Unit.INSTANCE);
                return Unit.INSTANCE;
            }

            case 10: {
                return Unit.INSTANCE;
            }

            case 11: {
                return Unit.INSTANCE;
            }

            case 12: {
                return Unit.INSTANCE;
            }

            case 13: {
                // True for anything that is not an ExcludedItem, including null.
                return Boolean.valueOf(!(p instanceof ExcludedItem));
            }

            case 14: {
                BackupStatus status = (BackupStatus) p;
                // Variants are tried in order: failed, granted, then stalled. For example, a
                // FailedStatus with id 7 yields "failure#id=7".
                if (status instanceof FailedStatus) {
                    return "failure#id=" + ((FailedStatus) status).id;
                } else if (status.equals(GrantedStatus.INSTANCE)) {
                    return "grant";
                } else if (status instanceof StalledStatus) {
                    // anchor is treated as epoch milliseconds and printed as an ISO-8601 UTC
                    // instant.
                    String format = DateTimeFormatter.ISO_INSTANT.format(Instant.ofEpochMilli(((StalledStatus) status).anchor));
                    return "stalled(anchor=" + format + ")";
                } else {
                    // Any other status fails the exhaustiveness check.
                    throw new NoWhenBranchMatchedException();
                }
            }

            case 15: {
                SQLiteConnection connection = (SQLiteConnection) p;
                // Newest rows come first; id breaks ties between rows with the same timestamp.
                SQLiteStatement statement = connection.prepare("SELECT * FROM backup_log_event ORDER BY timestamp DESC, id DESC");
                try {
                    // Column indexes are looked up once before stepping, and a missing column
                    // throws before any row is read.
                    int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                    int timestampColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timestamp");
                    int successColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "success");
                    int directoryUriColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "directory_uri");
                    int fileNameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "file_name");
                    int messageColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "message");
                    int technicalDetailColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "technical_detail");
                    int cleanupFailedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cleanup_failed");
                    int cleanupSummaryColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cleanup_summary");
                    int cleanupDetailColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cleanup_detail");
                    // An empty table yields an empty list rather than null.
                    ArrayList arrayList = new ArrayList();
                    while (statement.step()) {
                        long id = statement.getLong(idColumn);
                        long timestamp = statement.getLong(timestampColumn);
                        // Integer flags map to booleans, with any non-zero value read as true.
                        boolean success = ((int) statement.getLong(successColumn)) != 0;
                        // Nullable text columns are checked with isNull first, so SQL NULL becomes
                        // Java null.
                        String directoryUri = statement.isNull(directoryUriColumn) ? null : statement.getText(directoryUriColumn);
                        String fileName = statement.isNull(fileNameColumn) ? null : statement.getText(fileNameColumn);
                        String message = statement.isNull(messageColumn) ? null : statement.getText(messageColumn);
                        String technicalDetail = statement.isNull(technicalDetailColumn) ? null : statement.getText(technicalDetailColumn);
                        boolean cleanupFailed = ((int) statement.getLong(cleanupFailedColumn)) != 0;
                        String cleanupSummary = statement.isNull(cleanupSummaryColumn) ? null : statement.getText(cleanupSummaryColumn);
                        String cleanupDetail = statement.isNull(cleanupDetailColumn) ? null : statement.getText(cleanupDetailColumn);
                        arrayList.add(new BackupLogEvent(id, timestamp, success, directoryUri, fileName, message, technicalDetail, cleanupFailed, cleanupSummary, cleanupDetail));
                    }
                    return arrayList;
                } finally {
                    // The statement is closed on every path, including when a column lookup or row
                    // read throws.
                    statement.close();
                }
            }

            case 16: {
                SQLiteConnection connection = (SQLiteConnection) p;
                // Same ordering as the full listing, limited to successful rows; the result is the
                // newest success, or null when there is none.
                SQLiteStatement statement = connection.prepare("SELECT * FROM backup_log_event WHERE success = 1 ORDER BY timestamp DESC, id DESC LIMIT 1");
                try {
                    int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                    int timestampColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timestamp");
                    int successColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "success");
                    int directoryUriColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "directory_uri");
                    int fileNameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "file_name");
                    int messageColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "message");
                    int technicalDetailColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "technical_detail");
                    int cleanupFailedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cleanup_failed");
                    int cleanupSummaryColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cleanup_summary");
                    int cleanupDetailColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cleanup_detail");
                    BackupLogEvent event = null;
                    // Only the first row is read, and null means no row matched.
                    if (statement.step()) {
                        event = new BackupLogEvent(statement.getLong(idColumn), statement.getLong(timestampColumn), ((int) statement.getLong(successColumn)) != 0, statement.isNull(directoryUriColumn) ? null : statement.getText(directoryUriColumn), statement.isNull(fileNameColumn) ? null : statement.getText(fileNameColumn), statement.isNull(messageColumn) ? null : statement.getText(messageColumn), statement.isNull(technicalDetailColumn) ? null : statement.getText(technicalDetailColumn), ((int) statement.getLong(cleanupFailedColumn)) != 0, statement.isNull(cleanupSummaryColumn) ? null : statement.getText(cleanupSummaryColumn), statement.isNull(cleanupDetailColumn) ? null : statement.getText(cleanupDetailColumn));
                    }
                    return event;
                } finally {
                    statement.close();
                }
            }

            case 17: {
                SQLiteConnection connection = (SQLiteConnection) p;
                // Newest row regardless of outcome, or null when the table is empty.
                SQLiteStatement statement = connection.prepare("SELECT * FROM backup_log_event ORDER BY timestamp DESC, id DESC LIMIT 1");
                try {
                    int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                    int timestampColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timestamp");
                    int successColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "success");
                    int directoryUriColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "directory_uri");
                    int fileNameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "file_name");
                    int messageColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "message");
                    int technicalDetailColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "technical_detail");
                    int cleanupFailedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cleanup_failed");
                    int cleanupSummaryColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cleanup_summary");
                    int cleanupDetailColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cleanup_detail");
                    BackupLogEvent event = null;
                    if (statement.step()) {
                        event = new BackupLogEvent(statement.getLong(idColumn), statement.getLong(timestampColumn), ((int) statement.getLong(successColumn)) != 0, statement.isNull(directoryUriColumn) ? null : statement.getText(directoryUriColumn), statement.isNull(fileNameColumn) ? null : statement.getText(fileNameColumn), statement.isNull(messageColumn) ? null : statement.getText(messageColumn), statement.isNull(technicalDetailColumn) ? null : statement.getText(technicalDetailColumn), ((int) statement.getLong(cleanupFailedColumn)) != 0, statement.isNull(cleanupSummaryColumn) ? null : statement.getText(cleanupSummaryColumn), statement.isNull(cleanupDetailColumn) ? null : statement.getText(cleanupDetailColumn));
                    }
                    return event;
                } finally {
                    statement.close();
                }
            }

            case 18: {
                BackupLogEvent event = (BackupLogEvent) p;
                // The primary key, boxed as a Long.
                return event.id;
            }

            case 19: {
                BackupDatabase db = (BackupDatabase) p;
                // Always returns Unit.INSTANCE, so callers observe only the side effect.
                DatabaseRegistry.register(db);
                return Unit.INSTANCE;
            }

            case 20: {
                ((BackupDatabase) p).shutdown();
                return Unit.INSTANCE;
            }

            case 21: {
                return Unit.INSTANCE;
            }

            case 22: {
                return Unit.INSTANCE;
            }

            case 23: {
                return p;
            }

            case 24: {
                ((DisposableHandle) p).dispose();
                return Unit.INSTANCE;
            }

            case 25: {
                return Unit.INSTANCE;
            }

            case 26: {
                return Unit.INSTANCE;
            }

            case 27: {
                LocalReader reader = (LocalReader) p;
                LocalKey contextLocal = AndroidLocals.contextLocal;
                Object context = CommonUtils.currentValueOf(reader, contextLocal);
                // TV devices get their own defaults
                return ((Context) context).getPackageManager().hasSystemFeature("android.software.leanback") ? TelevisionUiDefaults.defaults : StandardUiDefaults.defaults;
            }

            case 28:
                // Applies the semantics value 0 to the receiver and returns Unit.INSTANCE.
                SemanticsSetters.applyValue((PropertyReceiver) p, 0);
                return Unit.INSTANCE;

            default: {
                return Unit.INSTANCE;
            }
        }
    }
}

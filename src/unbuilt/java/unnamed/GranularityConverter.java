/*
 * Holds a Database and three statement adapters, maps TextGranularity values to and from their
 * stored names, and exposes a query flow over the category table.
 */
package unnamed;

public final class GranularityConverter {
    public final Database database;
    public final InsertionAdapter insertAdapter;
    public final StatementAdapter detachedAdapter;
    public final StatementAdapter boundAdapter;

    public GranularityConverter(Database database) {
        this.database = database;
        this.insertAdapter = new InsertionAdapter(this, (byte) 0);
        this.detachedAdapter = new StatementAdapter((byte) 0);
        this.boundAdapter = new StatementAdapter(this, (byte) 1);
    }

    /**
     * Maps by ordinal: 0 is NONE, 1 SENTENCES, 2 WORDS and 3 CHARACTERS. Any other ordinal goes to
     * Errors.unreachable, and the null return follows only if that call returns.
     */
    public static String toName(TextGranularity granularity) {
        int ordinal = granularity.ordinal();
        if (ordinal == 0) {
            return "NONE";
        }
        if (ordinal == 1) {
            return "SENTENCES";
        }
        if (ordinal == 2) {
            return "WORDS";
        }
        if (ordinal == 3) {
            return "CHARACTERS";
        }
        Errors.unreachable();
        return null;
    }

    /**
     * Inverse of toName. An unknown name, for example "WORD", goes to Errors.fail with the name in
     * the message. A null argument throws from the string switch before any case is tried.
     */
    public static TextGranularity fromName(String str) {
        switch (str) {
            case "SENTENCES":
                return TextGranularity.SENTENCES;
            case "NONE":
                return TextGranularity.NONE;
            case "WORDS":
                return TextGranularity.WORDS;
            case "CHARACTERS":
                return TextGranularity.CHARACTERS;
            default:
                break;
        }
        Errors.fail("Can't convert value to enum, unknown value: ".concat(str));
        return null;
    }

    public final SharedHandle observeCategories() {
        // Passes the single table name "category" and a SharedLambda bound to this converter to
        // createQueryFlow.
        return SharedUtil.createQueryFlow(this.database, new String[]{"category"}, new SharedLambda(this, (byte) 26));
    }
}

// Stand-in for an internal of AndroidX Room (its invalidation tracker) under an obfuscated name; only the
// members the app's code calls.
package r1;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

public class k_2 {
    /** The database whose tables are tracked. */
    public Database a;
    /** Whether triggers are being synced. */
    public boolean g;
    /** How many observers watch each table. */
    public final b_2 i = new b_2();
    /** The observers and what each watches. */
    public final Observers j = new Observers();
    /** Guards g and i. */
    public final Object l = new Object();

    /** Brings the database's triggers in line with the watched tables; a plain stand-in has none. */
    public void d(SupportSQLiteDatabase database) {
    }

    public interface Database {
        /** Whether the database is open. */
        boolean m();

        OpenHelper g();
    }

    public interface OpenHelper {
        /** The writable database. */
        SupportSQLiteDatabase Y();
    }

    /** An observer of tables. */
    public abstract static class c_2 {
    }

    /** An observer's entry: the ids of the tables it watches. */
    public static class d_2 {
        public final int[] b;

        public d_2(int[] tableIds) {
            this.b = tableIds;
        }
    }

    public static final class Observers {
        private final Map<c_2, d_2> entries = new HashMap<>();

        /** Removes the observer, giving its entry, or null when it was not there. */
        public d_2 c(c_2 observer) {
            return entries.remove(observer);
        }
    }

    /** Counts the observers of each table. */
    public static class b_2 {
        private final Map<Integer, Integer> counts = new HashMap<>();

        /** One observer fewer for each table; true when a table is left with none. */
        public boolean c(int[] tableIds) {
            boolean changed = false;
            synchronized (counts) {
                for (int id : tableIds) {
                    Integer count = counts.get(id);
                    if (count == null) {
                        continue;
                    }
                    if (count <= 1) {
                        counts.remove(id);
                        changed = true;
                    } else {
                        counts.put(id, count - 1);
                    }
                }
            }
            return changed;
        }

        /** Forgets every count. */
        public void d() {
            synchronized (counts) {
                counts.clear();
            }
        }
    }
}

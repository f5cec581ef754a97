/*
 * Implements the saved-picture DAO by hand over Room. Reads build a prepared statement and pass it
 * to query, which runs on Room's coroutine executor and turns the cursor into a list, one picture
 * or a boolean. Writes pass a Runnable to write, which runs it inside a transaction. Inserts bind
 * through an adapter built once in the constructor. Each read statement is acquired per call and
 * released in query's finally block once its cursor is closed.
 */
package savedpicturedao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.painting.db.SavedPicture;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

// DAO of the pictures saved to the gallery, written like the other DAOs of the database
public final class SavedPictureDaoImpl implements SavedPictureDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter insertAdapter;

    public SavedPictureDaoImpl(RoomDatabase database) {
        this.database = database;
        // createQuery supplies the SQL, and bind fills its two parameters from the picture handed
        // to insertAdapter.insert.
        this.insertAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // nullif sends an id of 0 as NULL, so the database gives the picture its id.
                return "INSERT OR ABORT INTO `saved_pictures` (`id`,`saved_picture_file_path`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                // Only insert passes values here, and it always passes a SavedPicture, so the cast
                // holds.
                SavedPicture picture = (SavedPicture) value;
                // The nullif in the SQL maps this value: id 0 becomes NULL and the database
                // assigns the id, while id 7 is stored as 7.
                statement.bindLong(1, picture.getId());
                statement.bindString(2, picture.getSavedPictureFilePath());
            }
        };
    }

    /**
     * These tell query how to shape its result: ALL gives a list, EXISTS gives a boolean, FIRST
     * gives the first picture.
     */
    private static final int ALL = 0;
    private static final int EXISTS = 1;
    private static final int FIRST = 2;

    // Reads the rows of the query into pictures (all, or the first one) or reads whether one
    // exists, and frees the statement.
    private Object query(final RoomSQLiteQuery statement, final int kind, Continuation continuation) {
        // Room's coroutine support runs this Callable off the caller's thread and resumes the
        // continuation with the value it returns.
        Callable call = new Callable() {
            @Override
            public Object call() {
                Cursor cursor = DBUtil.query(database, statement, false, null);
                try {
                    // SELECT EXISTS yields one row holding 0 or 1, and an empty cursor also reads
                    // as false.
                    if (kind == EXISTS) return cursor.moveToFirst() && cursor.getInt(0) != 0;
                    ArrayList<SavedPicture> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Columns are found by name, so the column order of SELECT * does not
                        // matter.
                        result.add(new SavedPicture(cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                                cursor.getString(cursor.getColumnIndexOrThrow("saved_picture_file_path"))));
                    }
                    // For FIRST with no matching row the list is empty, so get(0) throws and
                    // getPicture fails for an unknown id.
                    return kind == FIRST ? result.get(0) : result;
                } finally {
                    // This runs on success and on any exception, so each acquired statement is
                    // released after its cursor is closed.
                    cursor.close();
                    statement.release();
                }
            }
        };
        // false means the call runs outside a transaction, and the null means no cancellation
        // signal is passed.
        return CoroutinesRoom.execute(database, false, null, call, continuation);
    }

    @Override
    public Object getAll(Continuation continuation) {
        return query(RoomSQLiteQuery.acquire("SELECT * FROM saved_pictures", 0), ALL, continuation);
    }

    @Override
    public Object hasPicture(int id, Continuation continuation) {
        // Acquired with one argument slot, which the bindLong below fills before query runs.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT EXISTS (SELECT id FROM saved_pictures WHERE id = ?)", 1);
        statement.bindLong(1, id);
        return query(statement, EXISTS, continuation);
    }

    @Override
    public Object getPicture(int id, Continuation continuation) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM saved_pictures WHERE id = ?", 1);
        statement.bindLong(1, id);
        return query(statement, FIRST, continuation);
    }

    @Override
    public Object insert(final SavedPicture picture, Continuation continuation) {
        return write(new Runnable() {
            @Override
            public void run() {
                insertAdapter.insert(picture);
            }
        }, continuation);
    }

    @Override
    public Object deletePicture(final int id, Continuation continuation) {
        return write(new Runnable() {
            @Override
            public void run() {
                // This statement is compiled on every call, unlike the insert statement held by
                // the adapter. Deleting an id that has no row changes nothing.
                SupportSQLiteStatement statement = database.compileStatement("DELETE FROM saved_pictures WHERE id = ?");
                statement.bindLong(1, id);
                statement.executeUpdateDelete();
            }
        }, continuation);
    }

    // Runs one write in a transaction of its own.
    private Object write(final Runnable write, Continuation continuation) {
        Callable call = new Callable() {
            @Override
            public Object call() {
                // If run throws, setTransactionSuccessful is skipped, so endTransaction rolls the
                // write back and the exception propagates.
                database.beginTransaction();
                try {
                    write.run();
                    database.setTransactionSuccessful();
                    // Unit is the value that a Kotlin suspend function returning nothing resumes
                    // with.
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        };
        // true asks Room to run the Callable in its transaction context.
        return CoroutinesRoom.execute(database, true, call, continuation);
    }
}

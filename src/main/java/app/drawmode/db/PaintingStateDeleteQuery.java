/*
 * Holds the SQL that deletes one painting state by id. PaintingStateDeleteTask acquires the
 * statement, binds the id, runs it and releases it.
 */
package app.drawmode.db;

import com.example.painting.room.AppDatabase;

import androidx.room.SharedSQLiteStatement;

public final class PaintingStateDeleteQuery extends SharedSQLiteStatement {
    public PaintingStateDeleteQuery(AppDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM draw_mode_paintings_states WHERE id = ?";
    }
}

package app.painting.db;

import com.example.painting.room.AppDatabase;

import androidx.room.SharedSQLiteStatement;

// Deletes a paint mode painting state by its ID
public final class PaintingStateDeletion extends SharedSQLiteStatement  {
    public PaintingStateDeletion(AppDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // The id placeholder is bound by DeleteStateTransaction before each run.
        return "DELETE FROM paint_mode_paintings_states WHERE id = ?";
    }
}

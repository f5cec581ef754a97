package app.painting.db;

import com.example.painting.room.AppDatabase;

import r1.y_2;

// Deletes a paint mode painting state by its ID
public final class PaintingStateDeletion extends y_2  {
    public PaintingStateDeletion(AppDatabase database) {
        super(database);
    }

    @Override
    public String b() {
        // The id placeholder is bound by DeleteStateTransaction before each run.
        return "DELETE FROM paint_mode_paintings_states WHERE id = ?";
    }
}

package app.drawmode.db;

import com.example.painting.room.AppDatabase;

import r1.y_2;

public final class PaintingStateDeleteQuery extends y_2 {
    public PaintingStateDeleteQuery(AppDatabase database) {
        super(database);
    }

    @Override
    public String b() {
        // This deletes only the state row, and the caller binds the id at index 1.
        return "DELETE FROM draw_mode_paintings_states WHERE id = ?";
    }
}

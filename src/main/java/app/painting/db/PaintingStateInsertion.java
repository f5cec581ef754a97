package app.painting.db;

import com.example.painting.room.AppDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

// Inserts a new paint mode painting state
public final class PaintingStateInsertion extends EntityInsertionAdapter {
    public PaintingStateInsertion(AppDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // OR ABORT fails the insert on a taken id, as the DAO's @Insert asks, so its transaction rolls back.
        return "INSERT OR ABORT INTO `paint_mode_paintings_states` (`id`,`saved_picture_file_path`,`background_color_option_index`) VALUES (?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Object obj) {
        PaintModePaintingState _param = (PaintModePaintingState)obj;
        // Bind indexes are 1-based and follow the column list above: id, path, background index.
        stmt.bindLong(1, _param.getId());

        String savedPictureFilePath = _param.getSavedPictureFilePath();
        if (savedPictureFilePath == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, savedPictureFilePath);
        }
        stmt.bindLong(3, _param.getBackgroundColorOptionIndex());
    }
}

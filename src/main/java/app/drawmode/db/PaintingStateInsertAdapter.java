/*
 * Binds a DrawModePaintingState into an insert-or-replace statement for the painting states table.
 * PaintingStateInsertTask calls the inherited insert, which acquires the statement, runs bind and
 * releases it.
 */
package app.drawmode.db;

import com.example.painting.room.AppDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PaintingStateInsertAdapter extends EntityInsertionAdapter {

    public PaintingStateInsertAdapter(AppDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // There is no nullif on the id, unlike the other adapters, so an id of 0 is stored as 0.
        // An existing row with the same id is replaced.
        return "INSERT OR REPLACE INTO `draw_mode_paintings_states` (`id`,`saved_picture_file_path`,`background_color_option_index`) VALUES (?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object value) {
        DrawModePaintingState entity = (DrawModePaintingState)value;
        statement.bindLong(1, entity.getId());

        String savedPictureFilePath = entity.getSavedPictureFilePath();
        // A null file path is stored as SQL NULL, because bindString cannot take null.
        if (savedPictureFilePath == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, savedPictureFilePath);
        }

        statement.bindLong(3, entity.getBackgroundColorOptionIndex());
    }
}

package app.drawmode.db;

import com.example.painting.room.AppDatabase;

import r1.g_2;
import v1.f_2;

public final class PaintingStateInsertAdapter extends g_2 {

    public PaintingStateInsertAdapter(AppDatabase database) {
        super(database);
    }

    @Override
    public String b() {
        // Unlike the other adapters, the id is bound as given, so an id of 0 is stored as 0. OR
        // REPLACE overwrites any row with the same id.
        return "INSERT OR REPLACE INTO `draw_mode_paintings_states` (`id`,`saved_picture_file_path`,`background_color_option_index`) VALUES (?,?,?)";
    }

    @Override
    public void d(f_2 statement, Object value) {
        DrawModePaintingState entity = (DrawModePaintingState)value;
        statement.w(1, entity.id);

        String savedPictureFilePath = entity.savedPictureFilePath;
        // A null path is bound as SQL NULL and is read back as null.
        if (savedPictureFilePath == null) {
            statement.f0(2);
        } else {
            statement.s(2, savedPictureFilePath);
        }

        statement.w(3, entity.backgroundColorOptionIndex);
    }
}

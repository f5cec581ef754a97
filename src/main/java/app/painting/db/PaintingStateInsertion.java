package app.painting.db;

import com.example.painting.room.AppDatabase;

import r1.g_2;
import v1.f_2;

// Inserts a new paint mode painting state
public final class PaintingStateInsertion extends g_2 {
    public PaintingStateInsertion(AppDatabase database) {
        super(database);
    }

    @Override
    public String b() {
        // OR REPLACE replaces a conflicting row instead of failing the insert.
        return "INSERT OR REPLACE INTO `paint_mode_paintings_states` (`id`,`saved_picture_file_path`,`background_color_option_index`) VALUES (?,?,?)";
    }

    @Override
    public void d(f_2 stmt, Object obj) {
        PaintModePaintingState _param = (PaintModePaintingState)obj;
        // Bind indexes are 1-based and follow the column list above: id, path, background index.
        stmt.w(1, _param.stateId);

        String savedPictureFilePath = _param.savedPictureFilePath;
        if (savedPictureFilePath == null) {
            stmt.f0(2);
        } else {
            stmt.s(2, savedPictureFilePath);
        }
        stmt.w(3, _param.backgroundColorOptionIndex);
    }
}

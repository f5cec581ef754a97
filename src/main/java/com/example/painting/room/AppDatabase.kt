package com.example.painting.room

import androidx.room.RoomDatabase
import app.drawmode.db.DrawModePaintingsStatesDao
import app.painting.db.PaintModePaintingsStatesDao
import savedpicturedao.SavedPictureDao

/**
 * The app's database; Room.databaseBuilder loads its schema and DAOs from AppDatabase_Impl.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun paintModeStateDao(): PaintModePaintingsStatesDao

    abstract fun drawModeStateDao(): DrawModePaintingsStatesDao

    abstract fun savedPictureDao(): SavedPictureDao
}

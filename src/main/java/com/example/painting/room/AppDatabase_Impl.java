/*
 * Defines and opens the app's Room SQLite database. It holds paint-mode painting states with their
 * field parts, a standalone list of saved picture file paths, and draw-mode painting states with
 * lines (each line with path elements) and stickers. createOpenHelper wires a RoomOpenHelper
 * delegate into the configured SQLite helper factory. The delegate creates, drops, opens and
 * validates the seven tables. The three DAO getters lazily build one DAO each under a lock on the
 * database, and clearAllTables wipes every table in one transaction.
 */
package com.example.painting.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.drawmode.db.DrawModePaintingsStatesDao;
import app.drawmode.db.PaintingStateDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.painting.db.PaintModePaintingsStatesDao;
import app.painting.db.PaintingDao;

import savedpicturedao.SavedPictureDao;
import savedpicturedao.SavedPictureDaoImpl;


/**
 * Room's concrete database for AppDatabase, supplying the schema, schema check, invalidation
 * tracker and DAO instances that the abstract base class asks for.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached paint-mode DAO, null until paintModeStateDao first runs. It is volatile so the unlocked
  // null check in the getter sees a fully built instance that was published inside the
  // synchronized block.
  public volatile PaintingDao _paintModeDao;

  // Cached saved-picture DAO, filled once by savedPictureDao under the same double-checked
  // locking.
  public volatile SavedPictureDaoImpl _savedPictureDao;

  // Cached draw-mode DAO, filled once by drawModeStateDao under the same double-checked locking.
  public volatile PaintingStateDao _drawModeDao;

  // Builds the helper Room uses for every connection, with the delegate below handling creation,
  // opening and schema checks. The two hash strings passed with the delegate are compared against
  // the hash stored in room_master_table, so they must change together with the CREATE statements.
  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built with schema version 1. Its methods are called back by RoomOpenHelper
    // as the database file is created, opened or migrated.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The state id is a plain INTEGER PRIMARY KEY without AUTOINCREMENT, unlike the child
        // tables, so a caller can write a chosen id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `paint_mode_paintings_states` (`id` INTEGER NOT NULL, `saved_picture_file_path` TEXT NOT NULL, `background_color_option_index` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Each part belongs to one paint-mode state, and ON DELETE CASCADE removes a state's parts
        // when the state row is deleted, but only while foreign keys are enabled in onOpen.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `paint_mode_painting_field_parts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `painting_state_id` INTEGER NOT NULL, `tool_type` TEXT NOT NULL, `tool_option` INTEGER NOT NULL, `x` REAL NOT NULL, `y` REAL NOT NULL, FOREIGN KEY(`painting_state_id`) REFERENCES `paint_mode_paintings_states`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Saved pictures have no foreign key and are not tied to either painting mode.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `saved_pictures` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `saved_picture_file_path` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `draw_mode_paintings_states` (`id` INTEGER NOT NULL, `saved_picture_file_path` TEXT NOT NULL, `background_color_option_index` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Draw-mode lines point at their state and carry an ordinal_index column alongside the
        // autoincrement id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `draw_mode_painting_field_lines` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `painting_state_id` INTEGER NOT NULL, `ordinal_index` INTEGER NOT NULL, `tool_type` TEXT NOT NULL, `tool_color` INTEGER NOT NULL, `tool_stroke_width` REAL NOT NULL, FOREIGN KEY(`painting_state_id`) REFERENCES `draw_mode_paintings_states`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Path elements hang off a line rather than a state, so deleting a state cascades to its
        // lines and then on to each line's elements. Parameters 0 and 1 are required, while
        // parameters 2 and 3 may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `draw_mode_painting_field_lines_paths_elements` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `painting_field_line_id` INTEGER NOT NULL, `path_element_name` TEXT NOT NULL, `path_element_parameter_0` REAL NOT NULL, `path_element_parameter_1` REAL NOT NULL, `path_element_parameter_2` REAL, `path_element_parameter_3` REAL, FOREIGN KEY(`painting_field_line_id`) REFERENCES `draw_mode_painting_field_lines`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Stickers share the draw-mode state parent with lines and use the same ordinal_index
        // column, plus an option and an x/y position.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `draw_mode_painting_field_stickers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `painting_state_id` INTEGER NOT NULL, `ordinal_index` INTEGER NOT NULL, `tool_type` TEXT NOT NULL, `tool_option` INTEGER NOT NULL, `x` REAL NOT NULL, `y` REAL NOT NULL, FOREIGN KEY(`painting_state_id`) REFERENCES `draw_mode_paintings_states`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Room's bookkeeping table, created in the same pass so a fresh database already carries
        // the identity hash checked on later opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single row, so rerunning creation overwrites the
        // hash instead of adding a second one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '18c2c958f1c4bb5c3e932a96140ab7f1')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `paint_mode_paintings_states`");
        _db.execSQL("DROP TABLE IF EXISTS `paint_mode_painting_field_parts`");
        _db.execSQL("DROP TABLE IF EXISTS `saved_pictures`");
        _db.execSQL("DROP TABLE IF EXISTS `draw_mode_paintings_states`");
        _db.execSQL("DROP TABLE IF EXISTS `draw_mode_painting_field_lines`");
        _db.execSQL("DROP TABLE IF EXISTS `draw_mode_painting_field_lines_paths_elements`");
        _db.execSQL("DROP TABLE IF EXISTS `draw_mode_painting_field_stickers`");
        // mCallbacks is null when no callbacks were registered, and the loop is skipped in that
        // case.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open connection on the database object before anything else runs on it.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking on this connection for the tables listed in
        // createInvalidationTracker, before user callbacks get the database.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // User onOpen callbacks come last, after foreign keys and tracking are in place.
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears Room's full-text-search sync triggers before migrations change the schema.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsPaintModePaintingsSta = new HashMap<String, TableInfo.Column>(3);
        // Column arguments are name, SQL type, not-null flag, position in the primary key (1 for
        // the single-column key, 0 otherwise), default value and origin. These must match the
        // CREATE statement exactly for validation to pass.
        _columnsPaintModePaintingsSta.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaintModePaintingsSta.put("saved_picture_file_path", new TableInfo.Column("saved_picture_file_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaintModePaintingsSta.put("background_color_option_index", new TableInfo.Column("background_color_option_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPaintModePaintingsSta = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPaintModePaintingsSta = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPaintModePaintingsSta = new TableInfo("paint_mode_paintings_states", _columnsPaintModePaintingsSta, _foreignKeysPaintModePaintingsSta, _indicesPaintModePaintingsSta);
        final TableInfo _existingPaintModePaintingsSta = TableInfo.read(_db, "paint_mode_paintings_states");
        // TableInfo equality covers columns, foreign keys and indices. A column that is made
        // nullable in the SQL but is still marked not-null here fails this check.
        if (!_infoPaintModePaintingsSta.equals(_existingPaintModePaintingsSta)) {
          return new RoomOpenHelper.ValidationResult(false, "paint_mode_paintings_states(com.example.painting.room.paintmode.PaintModePaintingState).\n"
                  + " Expected:\n" + _infoPaintModePaintingsSta + "\n"
                  + " Found:\n" + _existingPaintModePaintingsSta);
        }
        final HashMap<String, TableInfo.Column> _columnsPaintModePaintingFieldPa = new HashMap<String, TableInfo.Column>(6);
        _columnsPaintModePaintingFieldPa.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaintModePaintingFieldPa.put("painting_state_id", new TableInfo.Column("painting_state_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaintModePaintingFieldPa.put("tool_type", new TableInfo.Column("tool_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaintModePaintingFieldPa.put("tool_option", new TableInfo.Column("tool_option", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaintModePaintingFieldPa.put("x", new TableInfo.Column("x", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaintModePaintingFieldPa.put("y", new TableInfo.Column("y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPaintModePaintingFieldPa = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are referenced table, on-delete action, on-update action, local
        // columns and referenced columns. CASCADE and NO ACTION here mirror the ON DELETE CASCADE
        // and ON UPDATE NO ACTION clauses in the CREATE statement.
        _foreignKeysPaintModePaintingFieldPa.add(new TableInfo.ForeignKey("paint_mode_paintings_states", "CASCADE", "NO ACTION", Arrays.asList("painting_state_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesPaintModePaintingFieldPa = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPaintModePaintingFieldPa = new TableInfo("paint_mode_painting_field_parts", _columnsPaintModePaintingFieldPa, _foreignKeysPaintModePaintingFieldPa, _indicesPaintModePaintingFieldPa);
        final TableInfo _existingPaintModePaintingFieldPa = TableInfo.read(_db, "paint_mode_painting_field_parts");
        if (!_infoPaintModePaintingFieldPa.equals(_existingPaintModePaintingFieldPa)) {
          return new RoomOpenHelper.ValidationResult(false, "paint_mode_painting_field_parts(com.example.painting.room.paintmode.PaintModePaintingFieldPart).\n"
                  + " Expected:\n" + _infoPaintModePaintingFieldPa + "\n"
                  + " Found:\n" + _existingPaintModePaintingFieldPa);
        }
        // saved_pictures expects only its two columns and no foreign keys, matching the standalone
        // table above.
        final HashMap<String, TableInfo.Column> _columnsSavedPictures = new HashMap<String, TableInfo.Column>(2);
        _columnsSavedPictures.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedPictures.put("saved_picture_file_path", new TableInfo.Column("saved_picture_file_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSavedPictures = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSavedPictures = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSavedPictures = new TableInfo("saved_pictures", _columnsSavedPictures, _foreignKeysSavedPictures, _indicesSavedPictures);
        final TableInfo _existingSavedPictures = TableInfo.read(_db, "saved_pictures");
        if (!_infoSavedPictures.equals(_existingSavedPictures)) {
          return new RoomOpenHelper.ValidationResult(false, "saved_pictures(com.example.painting.room.SavedPicture).\n"
                  + " Expected:\n" + _infoSavedPictures + "\n"
                  + " Found:\n" + _existingSavedPictures);
        }
        final HashMap<String, TableInfo.Column> _columnsDrawModePaintingsStates = new HashMap<String, TableInfo.Column>(3);
        _columnsDrawModePaintingsStates.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrawModePaintingsStates.put("saved_picture_file_path", new TableInfo.Column("saved_picture_file_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrawModePaintingsStates.put("background_color_option_index", new TableInfo.Column("background_color_option_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDrawModePaintingsStates = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDrawModePaintingsStates = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDrawModePaintingsStates = new TableInfo("draw_mode_paintings_states", _columnsDrawModePaintingsStates, _foreignKeysDrawModePaintingsStates, _indicesDrawModePaintingsStates);
        final TableInfo _existingDrawModePaintingsStates = TableInfo.read(_db, "draw_mode_paintings_states");
        if (!_infoDrawModePaintingsStates.equals(_existingDrawModePaintingsStates)) {
          return new RoomOpenHelper.ValidationResult(false, "draw_mode_paintings_states(com.example.painting.room.drawmode.DrawModePaintingState).\n"
                  + " Expected:\n" + _infoDrawModePaintingsStates + "\n"
                  + " Found:\n" + _existingDrawModePaintingsStates);
        }
        final HashMap<String, TableInfo.Column> _columnsDrawModePaintingFieldLi = new HashMap<String, TableInfo.Column>(6);
        _columnsDrawModePaintingFieldLi.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrawModePaintingFieldLi.put("painting_state_id", new TableInfo.Column("painting_state_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrawModePaintingFieldLi.put("ordinal_index", new TableInfo.Column("ordinal_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrawModePaintingFieldLi.put("tool_type", new TableInfo.Column("tool_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrawModePaintingFieldLi.put("tool_color", new TableInfo.Column("tool_color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrawModePaintingFieldLi.put("tool_stroke_width", new TableInfo.Column("tool_stroke_width", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDrawModePaintingFieldLi = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDrawModePaintingFieldLi.add(new TableInfo.ForeignKey("draw_mode_paintings_states", "CASCADE", "NO ACTION", Arrays.asList("painting_state_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDrawModePaintingFieldLi = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDrawModePaintingFieldLi = new TableInfo("draw_mode_painting_field_lines", _columnsDrawModePaintingFieldLi, _foreignKeysDrawModePaintingFieldLi, _indicesDrawModePaintingFieldLi);
        final TableInfo _existingDrawModePaintingFieldLi = TableInfo.read(_db, "draw_mode_painting_field_lines");
        if (!_infoDrawModePaintingFieldLi.equals(_existingDrawModePaintingFieldLi)) {
          return new RoomOpenHelper.ValidationResult(false, "draw_mode_painting_field_lines(com.example.painting.room.drawmode.DrawModePaintingFieldLine).\n"
                  + " Expected:\n" + _infoDrawModePaintingFieldLi + "\n"
                  + " Found:\n" + _existingDrawModePaintingFieldLi);
        }
        // The expected path-element table has seven columns, one more than the lines table, and
        // its foreign key points at lines instead of states.
        final HashMap<String, TableInfo.Column> _columnsDrawModePaintingFieldLi_1 = new HashMap<String, TableInfo.Column>(7);
        _columnsDrawModePaintingFieldLi_1.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrawModePaintingFieldLi_1.put("painting_field_line_id", new TableInfo.Column("painting_field_line_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrawModePaintingFieldLi_1.put("path_element_name", new TableInfo.Column("path_element_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrawModePaintingFieldLi_1.put("path_element_parameter_0", new TableInfo.Column("path_element_parameter_0", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrawModePaintingFieldLi_1.put("path_element_parameter_1", new TableInfo.Column("path_element_parameter_1", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Parameters 2 and 3 are declared with the not-null flag false, matching the two REAL
        // columns that lack NOT NULL in the CREATE statement.
        _columnsDrawModePaintingFieldLi_1.put("path_element_parameter_2", new TableInfo.Column("path_element_parameter_2", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrawModePaintingFieldLi_1.put("path_element_parameter_3", new TableInfo.Column("path_element_parameter_3", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDrawModePaintingFieldLi_1 = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDrawModePaintingFieldLi_1.add(new TableInfo.ForeignKey("draw_mode_painting_field_lines", "CASCADE", "NO ACTION", Arrays.asList("painting_field_line_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDrawModePaintingFieldLi_1 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDrawModePaintingFieldLi_1 = new TableInfo("draw_mode_painting_field_lines_paths_elements", _columnsDrawModePaintingFieldLi_1, _foreignKeysDrawModePaintingFieldLi_1, _indicesDrawModePaintingFieldLi_1);
        final TableInfo _existingDrawModePaintingFieldLi_1 = TableInfo.read(_db, "draw_mode_painting_field_lines_paths_elements");
        if (!_infoDrawModePaintingFieldLi_1.equals(_existingDrawModePaintingFieldLi_1)) {
          return new RoomOpenHelper.ValidationResult(false, "draw_mode_painting_field_lines_paths_elements(com.example.painting.room.drawmode.DrawModePaintingFieldLinePathElement).\n"
                  + " Expected:\n" + _infoDrawModePaintingFieldLi_1 + "\n"
                  + " Found:\n" + _existingDrawModePaintingFieldLi_1);
        }
        final HashMap<String, TableInfo.Column> _columnsDrawModePaintingFieldSt = new HashMap<String, TableInfo.Column>(7);
        _columnsDrawModePaintingFieldSt.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrawModePaintingFieldSt.put("painting_state_id", new TableInfo.Column("painting_state_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrawModePaintingFieldSt.put("ordinal_index", new TableInfo.Column("ordinal_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrawModePaintingFieldSt.put("tool_type", new TableInfo.Column("tool_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrawModePaintingFieldSt.put("tool_option", new TableInfo.Column("tool_option", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrawModePaintingFieldSt.put("x", new TableInfo.Column("x", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrawModePaintingFieldSt.put("y", new TableInfo.Column("y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDrawModePaintingFieldSt = new HashSet<TableInfo.ForeignKey>(1);
        // Stickers are checked against the same draw-mode states parent as lines, with the same
        // cascade rule.
        _foreignKeysDrawModePaintingFieldSt.add(new TableInfo.ForeignKey("draw_mode_paintings_states", "CASCADE", "NO ACTION", Arrays.asList("painting_state_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDrawModePaintingFieldSt = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDrawModePaintingFieldSt = new TableInfo("draw_mode_painting_field_stickers", _columnsDrawModePaintingFieldSt, _foreignKeysDrawModePaintingFieldSt, _indicesDrawModePaintingFieldSt);
        final TableInfo _existingDrawModePaintingFieldSt = TableInfo.read(_db, "draw_mode_painting_field_stickers");
        if (!_infoDrawModePaintingFieldSt.equals(_existingDrawModePaintingFieldSt)) {
          return new RoomOpenHelper.ValidationResult(false, "draw_mode_painting_field_stickers(com.example.painting.room.drawmode.DrawModePaintingFieldSticker).\n"
                  + " Expected:\n" + _infoDrawModePaintingFieldSt + "\n"
                  + " Found:\n" + _existingDrawModePaintingFieldSt);
        }
        // Reached only when all seven tables matched. A null message signals success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "18c2c958f1c4bb5c3e932a96140ab7f1", "9d3eef5f3a4c720c5052d0c566cd62c0");
    // The SQLite configuration reuses Room's context and database name and routes every lifecycle
    // event through the RoomOpenHelper built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from Room's configuration decides the concrete helper. The returned helper opens
    // the file lazily, so none of the delegate methods have run yet.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "paint_mode_paintings_states","paint_mode_painting_field_parts","saved_pictures","draw_mode_paintings_states","draw_mode_painting_field_lines","draw_mode_painting_field_lines_paths_elements","draw_mode_painting_field_stickers");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PaintModePaintingsStatesDao.class, Collections.emptyList());
    _typeConvertersMap.put(SavedPictureDao.class, Collections.emptyList());
    _typeConvertersMap.put(DrawModePaintingsStatesDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList(new Migration[0]);
  }

  // Empties the seven tables in one transaction; the children go before the states they point at.
  @Override
  public void clearAllTables() {
    // Room throws here when called on the main thread, since deleting every row blocks on disk
    // work.
    super.assertNotMainThread();
    // The writable database is fetched before the transaction so the deletes and the transaction
    // run on the same connection.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // All deletes share one transaction, so a failure part way leaves every table as it was.
    super.beginTransaction();
    try {
      for (String table : new String[] {"paint_mode_painting_field_parts", "paint_mode_paintings_states", "saved_pictures",
          "draw_mode_painting_field_lines_paths_elements", "draw_mode_painting_field_lines", "draw_mode_painting_field_stickers",
          "draw_mode_paintings_states"}) {
        // Table names come only from the fixed array above, so the concatenated statement always
        // names one of the seven known tables.
        _db.execSQL("DELETE FROM `" + table + "`");
      }
      // Marked successful only after every delete ran without throwing, so the commit covers all
      // seven tables or none.
      super.setTransactionSuccessful();
    } finally {
      // Ending in finally commits when marked successful and rolls back when a delete threw.
      super.endTransaction();
    }
  }

  @Override
  public PaintModePaintingsStatesDao paintModeStateDao() {
    if (_paintModeDao != null) {
      return _paintModeDao;
    } else {
      synchronized(this) {
        if(_paintModeDao == null) {
          // The DAO is given this database and returned through the PaintModePaintingsStatesDao
          // interface the caller asked for.
          _paintModeDao = new PaintingDao(this);
        }
        return _paintModeDao;
      }
    }
  }

  @Override
  public SavedPictureDao savedPictureDao() {
    if (_savedPictureDao != null) {
      return _savedPictureDao;
    } else {
      synchronized(this) {
        if(_savedPictureDao == null) {
          _savedPictureDao = new SavedPictureDaoImpl(this);
        }
        return _savedPictureDao;
      }
    }
  }

  @Override
  public DrawModePaintingsStatesDao drawModeStateDao() {
    if (_drawModeDao != null) {
      return _drawModeDao;
    } else {
      synchronized(this) {
        if(_drawModeDao == null) {
          // Built once with this database and cached in the volatile field, so later calls take
          // the unlocked fast path.
          _drawModeDao = new PaintingStateDao(this);
        }
        return _drawModeDao;
      }
    }
  }
}

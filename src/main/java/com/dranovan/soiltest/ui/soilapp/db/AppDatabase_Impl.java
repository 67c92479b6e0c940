/*
 * Builds the concrete SQLite database behind AppDatabase, with the Farmer and SoilDataTable
 * tables. createOpenHelper hands SQLite a RoomOpenHelper whose delegate creates both tables and
 * Room's master table on first open. On later opens it checks the file's actual layout against the
 * expected columns, and on both create and open it runs any registered callbacks. The invalidation
 * tracker watches both tables so observers hear about writes. DAO instances are built lazily and
 * shared through volatile fields with double-checked locking on this object. clearAllTables
 * empties both tables in one transaction and then compacts the file.
 */
package com.dranovan.soiltest.ui.soilapp.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dranovan.soiltest.ui.soilapp.interfaces.FarmerDao;
import com.dranovan.soiltest.ui.soilapp.interfaces.FarmerDao_Impl;
import com.dranovan.soiltest.ui.soilapp.interfaces.SoilDao;
import com.dranovan.soiltest.ui.soilapp.interfaces.SoilDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached SoilDao; volatile so a thread that reads it without the lock sees an instance another
   * thread fully built.
   */
  private volatile SoilDao _soilDao;

  /**
   * Cached FarmerDao, published the same way as the soil one.
   */
  private volatile FarmerDao _farmerDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) sets schema version 1. The first string after the delegate equals the one
    // createAllTables writes into room_master_table, and RoomOpenHelper reads that row on later
    // opens to tell whether the file matches this schema, so the two must change together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Farmer's _id is the primary key and the only NOT NULL column; every other column is
        // nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Farmer` (`caseNo` TEXT, `_id` INTEGER NOT NULL, `name` TEXT, `mobile` TEXT, `address` TEXT, `village` TEXT, `state` TEXT, `district` TEXT, `taluka` TEXT, `zipcode` TEXT, `prevCrop` TEXT, `nextCrop` TEXT, `totalLand` TEXT, `farmSize` TEXT, PRIMARY KEY(`_id`))");
        // Unlike Farmer, _id here has no NOT NULL. As a single-column INTEGER primary key it
        // aliases SQLite's rowid, so inserting NULL gets a fresh id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SoilDataTable` (`_id` INTEGER, `Data` TEXT, `Location` TEXT, `nextCrop` TEXT, PRIMARY KEY(`_id`))");
        // The fixed id with INSERT OR REPLACE keeps this master table at exactly one row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"b9cf03811b67264645e23bb1055f1e2a\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // room_master_table is not dropped here; its single row is replaced when createAllTables
        // runs again.
        _db.execSQL("DROP TABLE IF EXISTS `Farmer`");
        _db.execSQL("DROP TABLE IF EXISTS `SoilDataTable`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks may be null when no callbacks were registered, so the loop is skipped then.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and change tracking are set up before user callbacks run, so a callback that
        // queries through this database finds it ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected Farmer layout, with capacity 14 for its 14 columns. Each Column gives the name,
        // the type, the not-null flag and the primary-key position: _id is not-null at key
        // position 1, and every other column is nullable with position 0, meaning it is not part
        // of the key.
        final HashMap<String, TableInfo.Column> _columnsFarmer = new HashMap<String, TableInfo.Column>(14);
        _columnsFarmer.put("caseNo", new TableInfo.Column("caseNo", "TEXT", false, 0));
        _columnsFarmer.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsFarmer.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsFarmer.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0));
        _columnsFarmer.put("address", new TableInfo.Column("address", "TEXT", false, 0));
        _columnsFarmer.put("village", new TableInfo.Column("village", "TEXT", false, 0));
        _columnsFarmer.put("state", new TableInfo.Column("state", "TEXT", false, 0));
        _columnsFarmer.put("district", new TableInfo.Column("district", "TEXT", false, 0));
        _columnsFarmer.put("taluka", new TableInfo.Column("taluka", "TEXT", false, 0));
        _columnsFarmer.put("zipcode", new TableInfo.Column("zipcode", "TEXT", false, 0));
        _columnsFarmer.put("prevCrop", new TableInfo.Column("prevCrop", "TEXT", false, 0));
        _columnsFarmer.put("nextCrop", new TableInfo.Column("nextCrop", "TEXT", false, 0));
        _columnsFarmer.put("totalLand", new TableInfo.Column("totalLand", "TEXT", false, 0));
        _columnsFarmer.put("farmSize", new TableInfo.Column("farmSize", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFarmer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFarmer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFarmer = new TableInfo("Farmer", _columnsFarmer, _foreignKeysFarmer, _indicesFarmer);
        // TableInfo.read inspects the real file. Any difference in columns, types, nullability,
        // key, foreign keys or indices makes equals false and aborts the open, with both layouts
        // in the message.
        final TableInfo _existingFarmer = TableInfo.read(_db, "Farmer");
        if (! _infoFarmer.equals(_existingFarmer)) {
          throw new IllegalStateException("Migration didn't properly handle Farmer(com.dranovan.soiltest.ui.soilapp.tables.Farmer).\n"
                  + " Expected:\n" + _infoFarmer + "\n"
                  + " Found:\n" + _existingFarmer);
        }
        final HashMap<String, TableInfo.Column> _columnsSoilDataTable = new HashMap<String, TableInfo.Column>(4);
        // Here _id's not-null flag is false, matching the CREATE TABLE without NOT NULL; a file
        // whose _id was NOT NULL would fail this check.
        _columnsSoilDataTable.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1));
        _columnsSoilDataTable.put("Data", new TableInfo.Column("Data", "TEXT", false, 0));
        _columnsSoilDataTable.put("Location", new TableInfo.Column("Location", "TEXT", false, 0));
        _columnsSoilDataTable.put("nextCrop", new TableInfo.Column("nextCrop", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSoilDataTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSoilDataTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSoilDataTable = new TableInfo("SoilDataTable", _columnsSoilDataTable, _foreignKeysSoilDataTable, _indicesSoilDataTable);
        final TableInfo _existingSoilDataTable = TableInfo.read(_db, "SoilDataTable");
        if (! _infoSoilDataTable.equals(_existingSoilDataTable)) {
          throw new IllegalStateException("Migration didn't properly handle SoilDataTable(com.dranovan.soiltest.ui.soilapp.tables.SoilDataTable).\n"
                  + " Expected:\n" + _infoSoilDataTable + "\n"
                  + " Found:\n" + _existingSoilDataTable);
        }
      }
    }, "b9cf03811b67264645e23bb1055f1e2a", "596501f8a51ae884767d7c994fcbcc2f");
    // The database file name comes from the builder configuration; the callback above is what
    // creates, validates and opens the schema.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so the SQLite implementation underneath can be
    // swapped without touching this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only writes to these two table names notify observers.
    return new InvalidationTracker(this, "Farmer","SoilDataTable");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes, checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs share one transaction, so either both tables are emptied or, if one fails,
      // neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Farmer`");
      _db.execSQL("DELETE FROM `SoilDataTable`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the log back into the main file.
      // VACUUM then reclaims space, but only when no outer transaction is still open, since SQLite
      // cannot VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SoilDao soilDao() {
    // Fast path with no locking once the DAO exists. The second null check inside the lock stops
    // two racing threads from each building their own instance.
    if (_soilDao != null) {
      return _soilDao;
    } else {
      synchronized(this) {
        if(_soilDao == null) {
          _soilDao = new SoilDao_Impl(this);
        }
        return _soilDao;
      }
    }
  }

  @Override
  public FarmerDao farmerDao() {
    // Same lazy, locked creation as soilDao, guarding the farmer DAO.
    if (_farmerDao != null) {
      return _farmerDao;
    } else {
      synchronized(this) {
        if(_farmerDao == null) {
          _farmerDao = new FarmerDao_Impl(this);
        }
        return _farmerDao;
      }
    }
  }
}

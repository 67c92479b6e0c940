/*
 * Implements FarmerDao as SQL on the Farmer table through the RoomDatabase passed to the
 * constructor. The constructor prepares two insert adapters that bind the same fourteen columns
 * and differ only in conflict handling, plus one reusable UPDATE statement. Each write runs in its
 * own transaction, which commits only if no exception escapes before setTransactionSuccessful. The
 * two reads run a query, map the cursor, and close the cursor and release the query in finally.
 * Each String column is bound as SQL NULL when its value is null.
 */
package com.dranovan.soiltest.ui.soilapp.interfaces;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dranovan.soiltest.ui.soilapp.tables.Farmer;

import java.util.List;

public final class FarmerDao_Impl implements FarmerDao {
  private final RoomDatabase __db;

  /**
   * Single-row insert with OR REPLACE: a Farmer whose _id already exists replaces that whole row,
   * so all fourteen columns take the new values.
   */
  private final EntityInsertionAdapter __insertionAdapterOfFarmer;

  /**
   * Batch insert with OR ABORT: a duplicate _id raises a constraint error instead of overwriting
   * the existing row.
   */
  private final EntityInsertionAdapter __insertionAdapterOfFarmer_1;

  /**
   * Pooled UPDATE statement; every acquire must be paired with a release so the statement can be
   * reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFarmerInfo;

  /**
   * AppDatabase_Impl.farmerDao() builds this object once and caches it, so these prepared
   * statements are shared by all callers.
   */
  public FarmerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFarmer = new EntityInsertionAdapter<Farmer>(__db) {
      @Override
      public String createQuery() {
        // Placeholders follow the column list: bind index 1 is caseNo, 2 is _id, on through 14 for
        // farmSize. Changing either list means renumbering bind to match.
        return "INSERT OR REPLACE INTO `Farmer`(`caseNo`,`_id`,`name`,`mobile`,`address`,`village`,`state`,`district`,`taluka`,`zipcode`,`prevCrop`,`nextCrop`,`totalLand`,`farmSize`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Farmer value) {
        // A null getter result is bound as SQL NULL rather than passed to bindString, which
        // rejects null.
        if (value.getCaseNo() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCaseNo());
        }
        // _id has no null branch and is bound with bindLong whatever value the getter returns,
        // which suits the NOT NULL key column.
        stmt.bindLong(2, value.get_id());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMobile());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAddress());
        }
        if (value.getVillage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getVillage());
        }
        if (value.getState() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getState());
        }
        if (value.getDistrict() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDistrict());
        }
        if (value.getTaluka() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTaluka());
        }
        if (value.getZipcode() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getZipcode());
        }
        if (value.getPrevCrop() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPrevCrop());
        }
        if (value.getNextCrop() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getNextCrop());
        }
        if (value.getTotalLand() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTotalLand());
        }
        if (value.getFarmSize() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFarmSize());
        }
      }
    };
    // Binds exactly as the adapter above; only the conflict clause in its query differs.
    this.__insertionAdapterOfFarmer_1 = new EntityInsertionAdapter<Farmer>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `Farmer`(`caseNo`,`_id`,`name`,`mobile`,`address`,`village`,`state`,`district`,`taluka`,`zipcode`,`prevCrop`,`nextCrop`,`totalLand`,`farmSize`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Farmer value) {
        if (value.getCaseNo() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCaseNo());
        }
        stmt.bindLong(2, value.get_id());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMobile());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAddress());
        }
        if (value.getVillage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getVillage());
        }
        if (value.getState() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getState());
        }
        if (value.getDistrict() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDistrict());
        }
        if (value.getTaluka() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTaluka());
        }
        if (value.getZipcode() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getZipcode());
        }
        if (value.getPrevCrop() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPrevCrop());
        }
        if (value.getNextCrop() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getNextCrop());
        }
        if (value.getTotalLand() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTotalLand());
        }
        if (value.getFarmSize() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFarmSize());
        }
      }
    };
    this.__preparedStmtOfUpdateFarmerInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only farmSize changes: the first placeholder is the new value and the second is the _id
        // to match.
        final String _query = "UPDATE Farmer SET farmSize = ? WHERE _id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(Farmer task) {
    // With OR REPLACE a key clash does not throw, so this normally commits; if binding or the
    // insert throws, endTransaction rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFarmer.insert(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllCustomers(List<Farmer> task) {
    // The whole list shares one transaction. With OR ABORT, a duplicate _id, either inside the
    // list or already in the table, throws before setTransactionSuccessful, so endTransaction
    // rolls back the whole batch. For example, with three farmers where the third clashes, none
    // are inserted.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFarmer_1.insert(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateFarmerInfo(int id, String farm) {
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it returns to the pool even if the update fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFarmerInfo.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null farm sets farmSize to SQL NULL instead of failing.
      if (farm == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, farm);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      // Returns the number of changed rows. Because _id is the primary key, this is 1 when a
      // Farmer with that id exists and 0 when none does.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFarmerInfo.release(_stmt);
    }
  }

  @Override
  public Farmer getFarmerInfo() {
    final String _sql = "SELECT * FROM Farmer";
    // The query has no bind arguments, hence size 0; the pooled query object is released in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before any row is read; getColumnIndexOrThrow
      // throws IllegalArgumentException if a column is missing.
      final int _cursorIndexOfCaseNo = _cursor.getColumnIndexOrThrow("caseNo");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfVillage = _cursor.getColumnIndexOrThrow("village");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfDistrict = _cursor.getColumnIndexOrThrow("district");
      final int _cursorIndexOfTaluka = _cursor.getColumnIndexOrThrow("taluka");
      final int _cursorIndexOfZipcode = _cursor.getColumnIndexOrThrow("zipcode");
      final int _cursorIndexOfPrevCrop = _cursor.getColumnIndexOrThrow("prevCrop");
      final int _cursorIndexOfNextCrop = _cursor.getColumnIndexOrThrow("nextCrop");
      final int _cursorIndexOfTotalLand = _cursor.getColumnIndexOrThrow("totalLand");
      final int _cursorIndexOfFarmSize = _cursor.getColumnIndexOrThrow("farmSize");
      final Farmer _result;
      // Only the first row is mapped even when the table holds several; with no ORDER BY, SQLite
      // decides which row comes first.
      if(_cursor.moveToFirst()) {
        _result = new Farmer();
        final String _tmpCaseNo;
        _tmpCaseNo = _cursor.getString(_cursorIndexOfCaseNo);
        _result.setCaseNo(_tmpCaseNo);
        final int _tmp_id;
        _tmp_id = _cursor.getInt(_cursorIndexOfId);
        _result.set_id(_tmp_id);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpMobile;
        _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        _result.setMobile(_tmpMobile);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _result.setAddress(_tmpAddress);
        final String _tmpVillage;
        _tmpVillage = _cursor.getString(_cursorIndexOfVillage);
        _result.setVillage(_tmpVillage);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        _result.setState(_tmpState);
        final String _tmpDistrict;
        _tmpDistrict = _cursor.getString(_cursorIndexOfDistrict);
        _result.setDistrict(_tmpDistrict);
        final String _tmpTaluka;
        _tmpTaluka = _cursor.getString(_cursorIndexOfTaluka);
        _result.setTaluka(_tmpTaluka);
        final String _tmpZipcode;
        _tmpZipcode = _cursor.getString(_cursorIndexOfZipcode);
        _result.setZipcode(_tmpZipcode);
        final String _tmpPrevCrop;
        _tmpPrevCrop = _cursor.getString(_cursorIndexOfPrevCrop);
        _result.setPrevCrop(_tmpPrevCrop);
        final String _tmpNextCrop;
        _tmpNextCrop = _cursor.getString(_cursorIndexOfNextCrop);
        _result.setNextCrop(_tmpNextCrop);
        final String _tmpTotalLand;
        _tmpTotalLand = _cursor.getString(_cursorIndexOfTotalLand);
        _result.setTotalLand(_tmpTotalLand);
        final String _tmpFarmSize;
        _tmpFarmSize = _cursor.getString(_cursorIndexOfFarmSize);
        _result.setFarmSize(_tmpFarmSize);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released to the pool, and this happens even when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getRowCount() {
    // COUNT(name) skips rows whose name is NULL, so it is not a plain row count: three rows with
    // one null name return 2.
    final String _sql = "SELECT COUNT(name) FROM Farmer";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // An aggregate without GROUP BY yields one row, so the 0 fallback only covers an
      // unexpectedly empty cursor.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

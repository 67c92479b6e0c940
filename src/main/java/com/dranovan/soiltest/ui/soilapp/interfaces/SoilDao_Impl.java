/*
 * Implements SoilDao on a Room database, storing and reading SoilDataTable rows with four columns:
 * _id, Data, Location and nextCrop. Writes go through a single insertion adapter inside a
 * transaction. Each read acquires a pooled query, runs it, and copies cursor rows into new
 * SoilDataTable objects. It then closes the cursor and releases the query in a finally block. The
 * database handle given to the constructor is the only shared state, and every method blocks until
 * its SQL has finished.
 */
package com.dranovan.soiltest.ui.soilapp.interfaces;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dranovan.soiltest.ui.soilapp.tables.SoilDataTable;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SoilDao_Impl implements SoilDao {
    // Database that every query and transaction runs against; it is set once in the constructor
    // and never replaced.
    private final RoomDatabase __db;

    // Holds the insert SQL and the code that binds it; Room reuses its compiled statement across
    // insert calls.
    private final EntityInsertionAdapter<SoilDataTable> __insertionAdapterOfSoilDataTable;

    public SoilDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSoilDataTable = new EntityInsertionAdapter<SoilDataTable>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means an insert that clashes with an existing row on a unique or
                // primary key removes that row and writes this one, so saving again with the same
                // _id overwrites instead of failing.
                return "INSERT OR REPLACE INTO `SoilDataTable`(`_id`,`Data`,`Location`,`nextCrop`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SoilDataTable value) {
                if (value.get_id() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.get_id());
                }
                if (value.getData() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getData());
                }
                if (value.getLocation() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getLocation());
                }
                if (value.getNextCrop() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getNextCrop());
                }
            }
        };
    }

    // setTransactionSuccessful is reached only when insert returns normally, and endTransaction in
    // finally then commits; if insert throws, the transaction rolls back and the table is
    // unchanged.
    @Override
    public void insertSoilJson(SoilDataTable data) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfSoilDataTable.insert(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<SoilDataTable> getSoilData() {
        final String _sql = "SELECT * FROM SoilDataTable";
        // Zero bind arguments; the query object comes from a shared pool and must be released,
        // which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up once before the loop; getColumnIndexOrThrow throws if
            // the result lacks any of these columns.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("Data");
            final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("Location");
            final int _cursorIndexOfNextCrop = _cursor.getColumnIndexOrThrow("nextCrop");
            // Presized to the row count; an empty table yields an empty list, never null.
            final List<SoilDataTable> _result = new ArrayList<SoilDataTable>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final SoilDataTable _item;
                _item = new SoilDataTable();
                final Integer _tmp;
                // Checked with isNull because getInt would turn a NULL _id into 0.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfId);
                }
                _item.set_id(_tmp);
                final String _tmpData;
                // getString returns null for a NULL column, so the text fields need no separate
                // null check.
                _tmpData = _cursor.getString(_cursorIndexOfData);
                _item.setData(_tmpData);
                final String _tmpLocation;
                _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
                _item.setLocation(_tmpLocation);
                final String _tmpNextCrop;
                _tmpNextCrop = _cursor.getString(_cursorIndexOfNextCrop);
                _item.setNextCrop(_tmpNextCrop);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs on both the return and the exception path, so neither the cursor nor the pooled
            // query is left open.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public SoilDataTable getSoilJson(int id) {
        final String _sql = "SELECT * FROM SoilDataTable where _id= ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The id argument fills the single placeholder at index 1.
        _statement.bindLong(_argIndex, id);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("Data");
            final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("Location");
            final int _cursorIndexOfNextCrop = _cursor.getColumnIndexOrThrow("nextCrop");
            final SoilDataTable _result;
            // Only the first matching row is read; with no match the method returns null, so
            // callers must handle an id that is not stored.
            if(_cursor.moveToFirst()) {
                _result = new SoilDataTable();
                final Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _result.set_id(_tmpId);
                final String _tmpData;
                _tmpData = _cursor.getString(_cursorIndexOfData);
                _result.setData(_tmpData);
                final String _tmpLocation;
                _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
                _result.setLocation(_tmpLocation);
                final String _tmpNextCrop;
                _tmpNextCrop = _cursor.getString(_cursorIndexOfNextCrop);
                _result.setNextCrop(_tmpNextCrop);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int getRowCount() {
        final String _sql = "SELECT COUNT() FROM SoilDataTable";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            // COUNT() always produces one row, so the zero branch only guards against an empty
            // cursor.
            if (_cursor.moveToFirst()) {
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

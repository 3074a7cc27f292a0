/*
 * Keeps one shared SQLite connection and offers generic table operations, plus specific checks and
 * writes for four tables: status records, stored message ids, the last read message per device,
 * and read notices per user. Callers reach it through getInstance, which rebuilds the object and
 * reopens the database whenever either has been cleared. The connection lives in static fields, so
 * every object works on the same database, and closeConnection or clearDate make the next
 * getInstance reopen it. The inner DatabaseHelper defines the schema, and the constructor runs its
 * create statements on each open.
 */
package com.welteza.watch.hym.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.welteza.watch.hl.DemoApplication;
import com.welteza.watch.hym.constant.ConstantOther;
import com.welteza.watch.hym.util.LogUtil;

/**
 * 数据访问层
 */
public class SqliteOpenHelper {
	
	private Context mCtx = null;
	public static SqliteOpenHelper instance;
	
	/**
	 * These fields are static, so every SqliteOpenHelper object shares one database. A null mDb
	 * signals that the connection must be reopened.
	 */
	private static DatabaseHelper mDbHelper = null;
	private static SQLiteDatabase mDb = null;
	private static final String DATABASE_NAME = "qs_kingsong_status_manager";
	private static final String TABLE_NAME_STATUS_MANAGER = "table_name_status_manager";
	private static final int DATABASE_VERSION = 1;
	
	/**
	 * Always replaces the static instance and helper, but opens the database only when no
	 * connection is shared yet. onCreate is called by hand because SQLiteOpenHelper runs it only
	 * when the database file is first created. Since every statement uses create table if not
	 * exists, this call adds any tables missing from an existing file and leaves present ones
	 * untouched.
	 */
	public SqliteOpenHelper(Context ctx) throws SQLException {
		this.mCtx = ctx;
		instance = this;
		mDbHelper = new DatabaseHelper(this.mCtx);
		if (mDb == null) {
			mDb = mDbHelper.getWritableDatabase();
			// 如果数据表不存在,则创建这些数据表
			mDbHelper.onCreate(mDb);
		}
	}
	
	public static SqliteOpenHelper initialize(Context ctx) {
		instance = new SqliteOpenHelper(ctx);
		return instance;
	}
	
	/**
	 * 
	 * @return  单例模式
	 */
	public static SqliteOpenHelper getInstance(Context ctx) {
		// Rebuilds when either the object or the connection is gone, for example after
		// closeConnection set mDb to null, so callers get a usable database without tracking its
		// state.
		if (instance == null || mDb == null) {
			instance = initialize(ctx);
		}
		return instance;
	}
	
	public static SqliteOpenHelper getInstance() {
		if (instance == null || mDb == null) {
			// Same as the overload above, but takes the context from DemoApplication.instance, so
			// it works where no Context is at hand.
			instance = initialize(DemoApplication.instance.getContext());
		}
		return instance;
	}
	
	/**
	 * Drops the references without closing the database. The next getInstance call sees mDb as
	 * null and opens a new connection.
	 */
	public void clearDate() {
		this.mCtx = null;
		mDbHelper = null;
		mDb = null;
	}
	
	/**
	 * Whether the query finds a row; its cursor is closed before returning.
	 */
	private boolean exists(String sql, String[] args) {
		Cursor cursor = mDb.rawQuery(sql, args);
		boolean exist = cursor.moveToNext();
		cursor.close();
		return exist;
	}

	/**
	 * mDb is cleared after closing, so the next instance or getInstance opens the database again.
	 */
	public void closeConnection() {// 关闭数据库

		if (mDb != null && mDb.isOpen()) {
			mDb.close();
		}
		mDb = null;

		if (mDbHelper != null) {
			mDbHelper.close();
		}
	}
	
	/**
	 * Empties the status table, then drops the shared connection and builds a new
	 * SqliteOpenHelper. That object reopens the database, reruns onCreate and becomes the static
	 * instance. This object keeps working because it reads the same static mDb.
	 */
	public void delecteVehicleStatusInfoTable() {
		String sql = "DELETE FROM " + TABLE_NAME_STATUS_MANAGER;
		mDb.execSQL(sql);
		mDb = null;
		// 清空表之后 数据库使用  实例化 数据库辅助类 ，重新创建此表
		new SqliteOpenHelper(mCtx);
	}
	/**
	 * Returns true when at least one row was removed; zero matches gives false.
	 */
	public boolean delete(String tableName, String deleteCondition, String[] deleteArgs) {
		return mDb.delete(tableName, deleteCondition, deleteArgs) > 0;
	}
	
	public boolean delecteTable(String tableName) {
		String sql = "DELETE FROM " + tableName;
		mDb.execSQL(sql);
		return false;
	}
	
	/**
	 * Returns true when at least one row changed.
	 */
	public boolean update(String tableName, ContentValues initialValues, String whereCondition, String[] whereArgs) {
		return mDb.update(tableName, initialValues, whereCondition, whereArgs) > 0;
	}
	
	public Cursor findList(boolean isDistinct, String tableName, String[] columns, String whereCondition, String[] whereArgs,
	                       String groupByColumns, String havingCondition, String orderByColumns, String limitCondition) {
		// The caller owns the returned cursor and must close it.
		return mDb.query(isDistinct, tableName, columns, whereCondition, whereArgs, groupByColumns, havingCondition,
				orderByColumns, limitCondition);
	}
	
	public Cursor findOne(boolean isDistinct, String tableName, String[] columns, String whereCondition, String[] whereArgs, String groupByColumns,
	                      String havingCondition, String orderByColumns, String limitCondition) throws SQLException {
		Cursor cursor = findList(isDistinct, tableName, columns, whereCondition, whereArgs, groupByColumns, havingCondition,
				orderByColumns, limitCondition);
		// moveToFirst places the cursor on the first row. On an empty result there is no row to
		// read, so the caller should check getCount before reading columns.
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}
	
	
	public void execSQL(String sql, Object[] bindArgs) {
		mDb.execSQL(sql, bindArgs);
	}
	
	public void execSQL(String sql) {
		mDb.execSQL(sql);
	}
	
	/**
	 * 检查数据库中某个表是否存在
	 *
	 * @param tableName
	 * @return
	 */
	public boolean isTableExist(String tableName) {
		boolean result = false;
		if (tableName == null) {
			return false;
		}
		try {
			// count(1) always yields one row: 0 when no table has that name, otherwise greater
			// than 0. The name is trimmed first, so " table_name_message " matches
			// table_name_message.
			String sql = "select count(1) as c from sqlite_master where type ='table' and name =?";
			Cursor cursor = mDb.rawQuery(sql, new String[]{tableName.trim()});
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		return result;
	}
	
	/**
	 * 检查表格某个列名是否存在
	 * 1、cursor.getColumnIndex("字段名");
	 * 2、"select sql from sqlite_master where name = '表名' "
	 *
	 * @param tableName
	 * @param columnName
	 * @return
	 */
	public boolean isColumnExist(String tableName, String columnName) {
		boolean result = false;
		if (tableName == null) {
			return false;
		}
		try {
			// Works by text search on the table's stored CREATE statement. For example, columnName
			// "deviceid" becomes the pattern "%deviceid%", which is tested against the sql column
			// of the table's sqlite_master row. A null columnName throws inside the try and yields
			// false.
			String sql = "select count(1) as c from sqlite_master where type ='table' and name =? and sql like ?";
			Cursor cursor = mDb.rawQuery(sql, new String[]{tableName.trim(), "%" + columnName.trim() + "%"});
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		return result;
	}
	
	/**
	 * 判断数据库中是否存在这个设备 世代号
	 */
	public boolean isUserIdNumberExist(String idNumber) {
		String whereCondition = " where id = ?";
		String sql = "select * from " + TABLE_NAME_STATUS_MANAGER + whereCondition;
		// String.valueOf on a null String gives the text "null", so a null id is searched as that
		// literal.
		return exists(sql, new String[]{String.valueOf(idNumber)});
	}

	/**
	 * 消息ID不在数据库中时新增
	 */
	public void insertMessageID(String MessageId) {
		try {
			// Skips the insert when the id is already stored, so this method never adds a second
			// row for the same MessageId.
			if (isMessageExist(MessageId)) {
				LogUtil.e("-isUserIdNumberExist-", MessageId);
			} else {
				String sql = "INSERT INTO " + ConstantOther.TABLE_NAME_MESSAGE + " (MessageId) values (?)";
				mDb.execSQL(sql, new Object[]{String.valueOf(MessageId)});
				LogUtil.e("--insertMessageID--", sql);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断数据库中是否存在这个消息ID
	 */
	public boolean isMessageExist(String MessageId) {
		Log.e("TAG>>>Msg>", "" + MessageId);
		String whereCondition = " where MessageId = ?";
		String sql = "select * from " + ConstantOther.TABLE_NAME_MESSAGE + whereCondition;
		return exists(sql, new String[]{String.valueOf(MessageId)});
	}
	//已读消息
	/**
	 * 判断数据库中是否存在是否已读消息 世代号
	 */
	public boolean isMessageRead(String lastmessage_id) {
		String whereCondition = " where lastmessage_id = ?";
		String sql = "select * from " + ConstantOther.TABLE_MESSAGE_READ + whereCondition;
		return exists(sql, new String[]{String.valueOf(lastmessage_id)});
	}
	/**
	 * Rewrites the row for this device. If no row has that deviceid, nothing changes, which is why
	 * insertMessageRead checks first.
	 */
	public void updateMessageRead(String deviceid, String lastmessage_id) {               //更新已读消息
		String sql = "UPDATE " + " " + ConstantOther.TABLE_MESSAGE_READ + " SET deviceid=?,lastmessage_id=? WHERE deviceid == ?";
		mDb.execSQL(sql, new Object[]{String.valueOf(deviceid), String.valueOf(lastmessage_id), String.valueOf(deviceid)});
	}
	/**
	 * 保存已读消息：已存在则更新，否则新增
	 */
	public void insertMessageRead(String deviceid, String lastmessage_id) {
		// Keeps one row per device. Example: ("d1","5") then ("d1","9") leaves a single row d1/9,
		// because the second call finds d1 and updates it.
		try {
			// 这里判断是进行修改还是新增操作：此设备已有一行时修改
			if (exists("select * from " + ConstantOther.TABLE_MESSAGE_READ + " where deviceid = ?", new String[]{String.valueOf(deviceid)})) {
				LogUtil.e("-insertMessageRead-", lastmessage_id);
				updateMessageRead(deviceid, lastmessage_id);
			} else {
				String sql = "INSERT INTO " + ConstantOther.TABLE_MESSAGE_READ + " (deviceid ,lastmessage_id ) values (?,?)";
				mDb.execSQL(sql, new Object[]{String.valueOf(deviceid), String.valueOf(lastmessage_id)});
				LogUtil.e("--insertMessageID--", sql);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	//已读公告
	/**
	 * 更新已读公告的ID
	 * @param username 用户
	 * @param notice_id 公告id
     */
	public void updateNoticeRead(String username, String notice_id) {
		// Sets the same notice_id on every row belonging to this username.
		String sql = "UPDATE " + " " + ConstantOther.TABLE_NOTICE_READ + " SET notice_id=?,username=? WHERE username == ?";
		mDb.execSQL(sql, new Object[]{String.valueOf(notice_id), String.valueOf(username), String.valueOf(username)});
	}
	/**
	 * 判断数据库中是否存在已读公告 世代号
	 */
	public boolean isNoticeRead(String username, String notice_id) {
		// A notice counts as read only when this exact user and notice pair is stored.
		String whereCondition = " where username = ?" + " AND notice_id = ?";
		String sql = "select * from " + ConstantOther.TABLE_NOTICE_READ + whereCondition;
		return exists(sql, new String[]{String.valueOf(username), String.valueOf(notice_id)});
	}
	/**
	 * 判断公告ID是否在数据库，若无，则新增
	 */
	public void insertNoticeRead(String username, String notice_id) {
		try {
			// Keyed by the username and notice_id pair, so a user can hold one row per notice
			// read. Example: ("u","3") then ("u","4") gives two rows, and repeating ("u","3") adds
			// nothing.
			if (isNoticeRead(username, notice_id)) {
				LogUtil.e("-isNoticeRead-", username + "---" + notice_id);
			} else {
				String sql = "INSERT INTO " + ConstantOther.TABLE_NOTICE_READ + " (username ,notice_id ) values (?,?)";
				mDb.execSQL(sql, new Object[]{String.valueOf(username), String.valueOf(notice_id)});
				LogUtil.e("--insertNoticeRead--", sql);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates the four tables, each with an autoincrement id plus its data columns.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {// 创建数据库
		
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			
			try {
				// 创建程序用到的表
				db.execSQL("create table if not exists "+ TABLE_NAME_STATUS_MANAGER + " (id INTEGER PRIMARY KEY AUTOINCREMENT,statusBean BLOB" + ");");

				//建表存储消息表头信息
				db.execSQL("create table if not exists "+ ConstantOther.TABLE_NAME_MESSAGE+ " (id INTEGER PRIMARY KEY AUTOINCREMENT,MessageId TEXT" + ");");


				//已读消息 存储
				db.execSQL("create table if not exists "+ ConstantOther.TABLE_MESSAGE_READ+ " (id INTEGER PRIMARY KEY AUTOINCREMENT,deviceid TEXT,lastmessage_id TEXT" + ");");

				//已读公告 存储
				db.execSQL("create table if not exists "+ ConstantOther.TABLE_NOTICE_READ+ " (id INTEGER PRIMARY KEY AUTOINCREMENT,username TEXT,notice_id TEXT" + ");");

				
			} catch (Exception e) {
				// A failing statement skips the ones after it in this block, and the error is only
				// printed.
				e.printStackTrace();
			}
		}
		
		
		/**
		 * Empty because DATABASE_VERSION is 1. Raising the version without code here leaves old
		 * tables as they are, and new tables appear only through the manual onCreate call in the
		 * outer constructor.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
	
}

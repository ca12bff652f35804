/*
 * Maps annotated entity classes to SQLite tables by reflection, with each table named after the
 * class's simple name. onCreate builds the schema from fields that carry an annotation named
 * Column. upsert reads those fields through public getX getters and writes them with replace, and
 * query rebuilds objects with newInstance and public setX setters. count and delete run against
 * the same class-named tables. An entity therefore needs a public no-arg constructor plus matching
 * public accessors, and getInstance supplies one shared helper for the fixed database file.
 */
package com.zenrevik.android.utils.DataBase;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zenrevik.android.app.Config;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SQLiteHelper extends SQLiteOpenHelper{
	/**
	 * Shared helper created on the first getInstance call and returned to every later caller.
	 */
	private static SQLiteHelper m_sqliteHelper = null;
	public final String m_tag = this.getClass().getSimpleName();
	/**
	 * Entity classes that onCreate turns into tables, one table per class.
	 */
	private final List<Class<?>> m_clazz;
	/**
	 * Java simple type names accepted as columns, matched case-insensitively by classNameIsIn;
	 * field types not listed here, such as long or boolean, get no column.
	 */
	private static final String[] typeOfVarchar = new String[]{"String"} ;
	private static final String[] typeOfInteger = new String[]{"Integer","int"} ;
	private static final String[] typeOfFloat = new String[]{"Float","float"} ;
	public SQLiteHelper(Context context, String dbname,List<Class<?>> clazz) {
		// Database version is fixed at 1 and no cursor factory is used.
		super(context, dbname, null, 1);
		this.m_clazz = clazz;
	}
	
	/**
	 * The class lock makes concurrent first calls build only one helper; the context and the
	 * Config.DB_ENTITIES list from that first call are kept for good.
	 */
	public static SQLiteHelper getInstance(Context context) {
		synchronized (SQLiteHelper.class) {
			if (m_sqliteHelper == null) {
				m_sqliteHelper = new SQLiteHelper(context, "zenrevik.db",Config.DB_ENTITIES);
			}
			return m_sqliteHelper;
		}
	}
	
	/**
	 * Compares annotation simple names only, so an annotation named Column or Primarykey from any
	 * package counts; a field with no annotations gives false.
	 */
	private boolean isAnnotationPresentsInField(Field field,String annotation){
		boolean res = false;
		Annotation[] annotations = field.getAnnotations();
		for(Annotation ant:annotations){
			if(annotation.equals(ant.annotationType().getSimpleName())){
				res = true;
				break;
			}
		}
		return res;
	}
	
	/**
	 * Examples: "Integer" gives "integer", "float" gives "float", "long" gives null, and onCreate
	 * skips a field that gets null.
	 */
	private String getTypeName(String className){
		return classNameIsIn(className,typeOfVarchar)?"varchar":
			classNameIsIn(className,typeOfInteger)?"integer":
			classNameIsIn(className,typeOfFloat)?"float":null;
	}
	
	private boolean classNameIsIn(String className,String[] type){
		boolean ret = false;
		for(String name:type){
			if(name.equalsIgnoreCase(className)){
				ret = true;
				break;
			}
		}
		return ret;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Create one table per registered entity class from its "Column" fields; tables without a primary key are skipped
		for (Class<?> clazz : this.m_clazz) {
			String tblName = clazz.getSimpleName();
			Field[] fields = clazz.getDeclaredFields();
			// A class with no declared fields produces no table.
			if(fields.length==0){
				continue;
			}
			List<String> pk = new ArrayList<String>();
			String createTblSql = "create table if not exists "+tblName+"(";
			
			for(Field field:fields){
				String colName = field.getName();
				String colType = getTypeName(field.getType().getSimpleName());
				// Fields of unsupported types are dropped before the annotation is even checked.
				if(colType ==null){
					continue;
				}
				
				boolean isColumn = isAnnotationPresentsInField(field, "Column");
				if(!isColumn){
					continue;
				}
				boolean isPk = isAnnotationPresentsInField(field, "Primarykey");
				if(isPk){
					pk.add(colName);
				}
				// Every column ends with a comma, so the constraint clause can follow directly.
				createTblSql += colName + " " +colType+",";
			}
			if(pk.size()>0){
				String keys = "";
				for (String key:pk) {
					keys += key+",";
				}
				// Drops the trailing comma; keys id and code give "id,code". A class User with key
				// int id and String name yields "create table if not exists User(id integer,name
				// varchar,constraint pk_User primary key (id))".
				keys = keys.substring(0, keys.length()-1);
				createTblSql += "constraint pk_"+tblName+" primary key ("+keys+")";
				createTblSql = createTblSql+")";
				db.execSQL(createTblSql);
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	
	/**
	 * Unpaged variant that passes null offset and limit.
	 */
	public <T> List<T> query(Class<T> clazz, String selection,String[] selectionArgs,String orderby){
		return this.query(clazz, selection, selectionArgs, orderby,null,null);
	}
	
	@SuppressLint("DefaultLocale")
	public synchronized <T> List<T> query(Class<T> clazz, String selection,String[] selectionArgs,String orderby,Integer offset,Integer limit){
		List<T> retList = new ArrayList<T>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor=null;
		// Paging applies only when both values are set; offset 20 and limit 10 give the SQLite
		// limit clause "20,10", which skips 20 rows and returns 10. If only one is given, all rows
		// are returned.
		if(offset!=null && limit != null){
			cursor = db.query(clazz.getSimpleName(), null, selection, selectionArgs, null, null, orderby,offset+","+limit);
		}else{
			cursor = db.query(clazz.getSimpleName(), null, selection, selectionArgs, null, null, orderby);
		}
		// On an empty result the cursor is already after the last row, so the loop is skipped and
		// an empty list is returned.
		cursor.moveToFirst();

		try {
		while (!cursor.isAfterLast()) {
			Field[] fields = clazz.getDeclaredFields();
			try {
				// Each row gets a fresh object from the no-arg constructor. Any reflection failure
				// is rethrown as RuntimeException, and the finally block still closes the cursor
				// and database.
				T instance = clazz.newInstance();
				for(Field field:fields){
					boolean isColumn = isAnnotationPresentsInField(field, "Column");
					if(!isColumn){
						continue;
					}
					
					// A field whose column is absent from the result keeps its default value.
					int index = cursor.getColumnIndex(field.getName());
					if(index<0 || index>=cursor.getColumnCount()){
						continue;
					}
					String setterName = field.getName();
					// Builds the setter name by capitalising the first letter, e.g. userName
					// becomes setUserName; getMethod needs a public setter taking exactly the
					// field's type.
					setterName = "set"+setterName.substring(0, 1).toUpperCase()+setterName.substring(1, setterName.length());
					String type = field.getType().getSimpleName();
					Method setter = clazz.getMethod(setterName, field.getType());
					
					if(type.equals("String")){
						// The text "null" becomes a null String, which undoes how upsert stores
						// null strings.
						setter.invoke(instance, "null".equals(cursor.getString(index)) ? null : cursor.getString(index));
						continue;
					}
					
					if(type.equals("int") || type.equals("Integer")){
						// For an Integer field, SQL NULL becomes null; a primitive int field
						// always receives getInt's result.
						setter.invoke(instance, cursor.isNull(index) && !field.getType().isPrimitive() ? null : cursor.getInt(index));
						continue;
					}
					// A case-insensitive match covers both float and Float fields.
					if(type.equalsIgnoreCase("float")){
						setter.invoke(instance, cursor.isNull(index) && !field.getType().isPrimitive() ? null : cursor.getFloat(index));
						continue;
					}
				}
				retList.add(instance);
			} catch (InstantiationException e) {
				Log.e(m_tag, e.getMessage());
				throw new RuntimeException(e);
			} catch (IllegalAccessException e) {
				Log.e(m_tag, e.getMessage());
				throw new RuntimeException(e);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			} catch (InvocationTargetException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
            
            // The cursor advances only after the row was mapped, because a failure leaves the loop
            // through the rethrow.
            cursor.moveToNext();
		} 
		} finally {
		cursor.close();
		db.close();
		}
		return retList;
	}
	
	/**
	 * Counts rows by fetching every row that matches the selection and reading the cursor's size.
	 */
	public synchronized <T> int count(Class<T> clazz, String selection, String[] selectionArgs) {
		int count = 0;
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(clazz.getSimpleName(), null, selection, selectionArgs, null, null, null);
		if(cursor != null){
			count = cursor.getCount();
		}
		cursor.close();
		db.close();
		return count;
	}

	@SuppressWarnings("hiding")
	public synchronized <T> void delete(List<Class<?>> clazz){
		SQLiteDatabase mSQLiteDatabase = getWritableDatabase();
		// 清空表中数据
		try {
			// Clears each given table in one transaction. If any delete throws,
			// setTransactionSuccessful is skipped and endTransaction rolls back all deletions.
			mSQLiteDatabase.beginTransaction(); // 手动设置开始事务
			// 批量删除数据
			for (Class<?> c : clazz) {
				String tableName = c.getSimpleName();
				String deleteSql = "delete from " + tableName;
				mSQLiteDatabase.execSQL(deleteSql);
			}
			mSQLiteDatabase.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			try {
				mSQLiteDatabase.endTransaction(); // 处理完成
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@SuppressLint("DefaultLocale")
	public synchronized <T> void upsert(List<T> objs,Class<T> clazz){
		SQLiteDatabase db = getWritableDatabase();
		// 开始事务
		db.beginTransaction();
		try {
		for(T obj:objs){
			ContentValues values = new ContentValues();
			Field[] fields = clazz.getDeclaredFields();
			Map<String,Object> pkmap = new HashMap<String,Object>();
			for(Field field:fields){
				try {
					boolean isColumn = isAnnotationPresentsInField(field, "Column");
					if(!isColumn){
						continue;
					}
					String getterName = field.getName();
					// Needs a public no-arg getter named "get" plus the capitalised field name; if
					// none exists, NoSuchMethodException is rethrown and the transaction rolls
					// back.
					getterName = "get"+getterName.substring(0, 1).toUpperCase()+getterName.substring(1, getterName.length());
					Method getter = clazz.getMethod(getterName);
					if(getter == null){
						continue;
					}
					
					boolean isPk = isAnnotationPresentsInField(field, "Primarykey");
					if(isPk){
						String pkName = field.getName();
						Object pkValue = getter.invoke(obj);
						pkmap.put(pkName, pkValue);
					}
					
					String type = getter.getReturnType().getSimpleName();
					
					if(type.equals("String")){
						// String concatenation turns a null value into the text "null", which
						// query maps back to null.
						String value = getter.invoke(obj)+"";
						values.put(field.getName(), value);
						continue;
					}
					
					if(type.equals("int") || type.equals("Integer")){
						Object raw = getter.invoke(obj);
						// A null wrapper value stays null, so ContentValues stores SQL NULL.
						Integer value = raw == null ? null : Integer.parseInt(raw+"");
						values.put(field.getName(), value);
						continue;
					}
					if(type.equals("float") || type.equals("Float")){
						Object raw = getter.invoke(obj);
						Float value = raw == null ? null : Float.parseFloat(raw+"");
						values.put(field.getName(), value);
						continue;
					}
					
				} catch (IllegalArgumentException e) {
					Log.e(m_tag, e.getMessage());
					throw new RuntimeException(e);
				} catch (IllegalAccessException e) {
					Log.e(m_tag, e.getMessage());
					throw new RuntimeException(e);
				} catch (InvocationTargetException e) {
					e.printStackTrace();
					throw new RuntimeException(e);
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
					throw new RuntimeException(e);
				} 
			}
			// Columns are written by field name into the table named after the class.
			db.replace(clazz.getSimpleName(), null, values);
		}
		// 设置事务标志为成功，当结束事务时就会提交事务
		db.setTransactionSuccessful();
		} finally {
		// 结束事务
		db.endTransaction();
		// Runs after endTransaction, so the database is closed whether the commit succeeded or
		// failed.
		db.close();
		}
	}
}

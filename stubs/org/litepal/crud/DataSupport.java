package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for LitePal's model base class (not served), with the calls the app makes, over
 * Android's SQLite. A model is stored in a table named after its class, one column per instance
 * field (numbers and booleans as INTEGER, float and double as REAL, String as TEXT, Date as its
 * milliseconds), plus LitePal's "id" key. The table is made, and missing columns added, when the
 * class is first used. Conditions are LitePal's: a where clause with "?" placeholders, followed by
 * its values, which go to SQLite as parameters.
 */
public abstract class DataSupport {
    private static final Set<Class<?>> sReadyTables = new HashSet<Class<?>>();
    private static SQLiteDatabase sReadyDatabase;

    long baseObjId;

    /** Inserts this object, or updates its row once it has one. True when a row was written. */
    public synchronized boolean save() {
        SQLiteDatabase db = database(getClass());
        ContentValues values = values(this, false);
        if (baseObjId > 0) {
            // Unlike LitePal's save, which catches a failure and returns false, an SQLite error on
            // this update path is thrown to the caller; only the insert below reports failure as
            // false, since Android's insert returns -1 rather than throwing.
            return db.update(table(getClass()), values, "id = ?", new String[] { String.valueOf(baseObjId) }) > 0;
        }
        long id = db.insert(table(getClass()), null, values);
        if (id == -1) {
            return false;
        }
        baseObjId = id;
        Field idField = idField(getClass());
        if (idField != null) {
            setNumber(idField, this, id);
        }
        return true;
    }

    /**
     * Writes this object's values into every row the conditions select. As in LitePal, fields
     * still at their Java default (0, false, null) are left as they are in the table.
     */
    public int updateAll(String... conditions) {
        ContentValues values = values(this, true);
        if (values.size() == 0) {
            return 0;
        }
        return database(getClass()).update(table(getClass()), values, clause(conditions), args(conditions));
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return database(modelClass).delete(table(modelClass), clause(conditions), args(conditions));
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return database(modelClass).update(table(modelClass), values, clause(conditions), args(conditions));
    }

    static <T> List<T> query(Class<T> modelClass, String[] conditions, String orderBy) {
        List<T> found = new ArrayList<T>();
        Cursor cursor = database(modelClass).query(table(modelClass), null, clause(conditions), args(conditions),
                null, null, orderBy);
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            List<Field> fields = fields(modelClass);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                ((DataSupport) model).baseObjId = id;
                Field idField = idField(modelClass);
                if (idField != null) {
                    setNumber(idField, model, id);
                }
                for (Field field : fields) {
                    int column = cursor.getColumnIndex(field.getName());
                    if (column >= 0 && !cursor.isNull(column)) {
                        read(cursor, column, field, model);
                    }
                }
                found.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't build " + modelClass.getName() + " from its table", e);
        } finally {
            cursor.close();
        }
        return found;
    }

    private static SQLiteDatabase database(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        synchronized (sReadyTables) {
            if (db != sReadyDatabase) {
                // A new database (LitePal initialised again) has none of the tables yet.
                sReadyTables.clear();
                sReadyDatabase = db;
            }
            if (!sReadyTables.contains(modelClass)) {
                prepareTable(db, modelClass);
                sReadyTables.add(modelClass);
            }
        }
        return db;
    }

    private static void prepareTable(SQLiteDatabase db, Class<?> modelClass) {
        String table = table(modelClass);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
        Set<String> existing = new HashSet<String>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(cursor.getColumnIndexOrThrow("name")).toLowerCase());
            }
        } finally {
            cursor.close();
        }
        // Columns are only ever added here: a removed or retyped field keeps its old column as it
        // was, unlike LitePal, which on a version change also drops the columns of removed fields
        // and applies changed types.
        for (Field field : fields(modelClass)) {
            if (!existing.contains(field.getName().toLowerCase())) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + quote(field.getName()) + " " + sqlType(field.getType()));
            }
        }
    }

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    /** The stored fields: instance fields of the supported types, up to DataSupport, "id" aside. */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> type = modelClass; type != null && type != DataSupport.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || "id".equalsIgnoreCase(field.getName()) || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Field idField(Class<?> modelClass) {
        for (Class<?> type = modelClass; type != null && type != DataSupport.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                Class<?> kind = field.getType();
                if ("id".equalsIgnoreCase(field.getName()) && !Modifier.isStatic(field.getModifiers())
                        && (kind == long.class || kind == int.class || kind == Long.class || kind == Integer.class)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || type == Date.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        return null;
    }

    private static ContentValues values(Object model, boolean skipDefaults) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(model.getClass())) {
                Object value = field.get(model);
                if (skipDefaults && isDefault(value)) {
                    continue;
                }
                // Quoted, so that a field named like an SQL keyword ("desc") still works.
                String column = quote(field.getName());
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Boolean) {
                    values.put(column, ((Boolean) value) ? 1 : 0);
                } else if (value instanceof Date) {
                    values.put(column, ((Date) value).getTime());
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(column, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(column, ((Number) value).longValue());
                } else {
                    values.put(column, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static boolean isDefault(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof Boolean) {
            return !((Boolean) value);
        }
        if (value instanceof Character) {
            return (Character) value == '\0';
        }
        return value instanceof Number && ((Number) value).doubleValue() == 0d;
    }

    private static void read(Cursor cursor, int column, Field field, Object model) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (type == String.class) {
            field.set(model, cursor.getString(column));
        } else if (type == char.class || type == Character.class) {
            String text = cursor.getString(column);
            field.set(model, text.isEmpty() ? '\0' : text.charAt(0));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(model, cursor.getInt(column) != 0);
        } else if (type == Date.class) {
            field.set(model, new Date(cursor.getLong(column)));
        } else if (type == float.class || type == Float.class) {
            field.set(model, cursor.getFloat(column));
        } else if (type == double.class || type == Double.class) {
            field.set(model, cursor.getDouble(column));
        } else {
            setNumber(field, model, cursor.getLong(column));
        }
    }

    private static void setNumber(Field field, Object model, long value) {
        Class<?> type = field.getType();
        try {
            if (type == int.class || type == Integer.class) {
                field.set(model, (int) value);
            } else if (type == short.class || type == Short.class) {
                field.set(model, (short) value);
            } else if (type == byte.class || type == Byte.class) {
                field.set(model, (byte) value);
            } else {
                field.set(model, value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    private static String clause(String[] conditions) {
        return conditions != null && conditions.length > 0 ? conditions[0] : null;
    }

    private static String[] args(String[] conditions) {
        return conditions != null && conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }
}

// Stand-in for LitePal's org.litepal.crud.DataSupport (org.litepal.android:core 1.6.0), which no
// registry serves. Written from the app's callers: the beans HistogramBean and SymptomBean extend it,
// and the fragments, activities and calendar views call save(), updateAll(conditions), findAll(Class),
// findFirst(Class), where(conditions).find(Class) and deleteAll(Class, conditions).
//
// Each entity class is one table named after the class, with an "id" INTEGER PRIMARY KEY and one column
// per non-static, non-transient field of a supported type: String, int, long, boolean, float, double
// (or their boxed types), and List<String>, which is kept as a JSON array in a TEXT column. Tables are
// created when a class is first used, and columns for new fields are added then.
//
// Conditions are given as LitePal takes them: an SQL WHERE fragment with ? placeholders followed by
// one value per placeholder, e.g. where("date=?", date).
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class DataSupport {

    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();
    private static final Set<Class<?>> PREPARED = new HashSet<>();
    private static SQLiteDatabase preparedDb;

    /** Row id once the object was saved or loaded; 0 for an object never stored. */
    long baseObjId;

    /** All rows of the class's table, in id (insertion) order; empty when there are none. */
    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, "id", null);
    }

    /** The row with the smallest id, or null when the table is empty. */
    public static <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, null, "id", "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    /** Deletes the rows matching the conditions (all rows when none are given); returns the count. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = database(modelClass);
        return db.delete(tableName(modelClass), whereClause(conditions), whereArgs(conditions));
    }

    /**
     * Inserts the object, or, when it was loaded from or saved to the database before, writes all of its
     * fields to that row.
     */
    public boolean save() {
        SQLiteDatabase db = database(getClass());
        ContentValues values = toValues(false);
        if (baseObjId > 0) {
            db.update(tableName(getClass()), values, "id=?", new String[]{String.valueOf(baseObjId)});
            return true;
        }
        long id = db.insert(tableName(getClass()), null, values);
        if (id == -1) {
            return false;
        }
        baseObjId = id;
        return true;
    }

    /**
     * Updates the rows matching the conditions with this object's fields, leaving out every field that
     * still holds the value a newly constructed object has (0, false, null...). Returns the row count.
     */
    public int updateAll(String... conditions) {
        SQLiteDatabase db = database(getClass());
        ContentValues values = toValues(true);
        if (values.size() == 0) {
            return 0;
        }
        return db.update(tableName(getClass()), values, whereClause(conditions), whereArgs(conditions));
    }

    static <T> List<T> query(Class<T> modelClass, String[] conditions, String orderBy, String limit) {
        SQLiteDatabase db = database(modelClass);
        List<T> list = new ArrayList<>();
        Cursor cursor = db.query(tableName(modelClass), null, whereClause(conditions), whereArgs(conditions),
                null, null, orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                list.add(fromCursor(modelClass, cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static String whereClause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] whereArgs(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        return Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    /** The open database, with the class's table created or brought up to date on first use. */
    private static SQLiteDatabase database(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        synchronized (PREPARED) {
            if (db != preparedDb) {
                PREPARED.clear();
                preparedDb = db;
            }
            if (!PREPARED.contains(modelClass)) {
                prepareTable(db, modelClass);
                PREPARED.add(modelClass);
            }
        }
        return db;
    }

    private static void prepareTable(SQLiteDatabase db, Class<?> modelClass) {
        String table = "\"" + tableName(modelClass) + "\"";
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
        Set<String> columns = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex).toLowerCase(Locale.ROOT));
            }
        } finally {
            cursor.close();
        }
        for (Field field : fields(modelClass)) {
            if (!columns.contains(field.getName().toLowerCase(Locale.ROOT))) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN \"" + field.getName() + "\" " + columnType(field));
            }
        }
    }

    private static String columnType(Field field) {
        Class<?> type = field.getType();
        if (type == String.class || isStringList(field)) {
            return "TEXT";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return "INTEGER";
    }

    /** The stored fields of the class and its superclasses below DataSupport. */
    private static List<Field> fields(Class<?> modelClass) {
        synchronized (FIELDS) {
            List<Field> list = FIELDS.get(modelClass);
            if (list == null) {
                list = new ArrayList<>();
                for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        int modifiers = field.getModifiers();
                        if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                                && !field.isSynthetic() && isSupported(field)) {
                            field.setAccessible(true);
                            list.add(field);
                        }
                    }
                }
                FIELDS.put(modelClass, list);
            }
            return list;
        }
    }

    private static boolean isSupported(Field field) {
        Class<?> type = field.getType();
        return type == String.class || isStringList(field)
                || type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class || type == float.class || type == Float.class
                || type == double.class || type == Double.class;
    }

    private static boolean isStringList(Field field) {
        if (!field.getType().isAssignableFrom(ArrayList.class)) {
            return false;
        }
        Type generic = field.getGenericType();
        return generic instanceof ParameterizedType
                && ((ParameterizedType) generic).getActualTypeArguments()[0] == String.class;
    }

    private ContentValues toValues(boolean skipDefaults) {
        ContentValues values = new ContentValues();
        try {
            Object defaults = skipDefaults ? newInstance(getClass()) : null;
            for (Field field : fields(getClass())) {
                Object value = field.get(this);
                if (skipDefaults) {
                    Object defaultValue = field.get(defaults);
                    if (value == null ? defaultValue == null : value.equals(defaultValue)) {
                        continue;
                    }
                }
                String column = field.getName();
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof String) {
                    values.put(column, (String) value);
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (value instanceof Integer || value instanceof Long) {
                    values.put(column, ((Number) value).longValue());
                } else if (value instanceof Number) {
                    values.put(column, ((Number) value).doubleValue());
                } else {
                    // This is one TEXT column in the entity's own table; LitePal itself keeps a
                    // List<String> field in a separate table, one row per element.
                    values.put(column, new JSONArray((List<?>) value).toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static <T> T fromCursor(Class<T> modelClass, Cursor cursor) {
        T object = newInstance(modelClass);
        ((DataSupport) object).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
        try {
            for (Field field : fields(modelClass)) {
                int index = cursor.getColumnIndex(field.getName());
                boolean isList = isStringList(field);
                if (index == -1 || cursor.isNull(index)) {
                    if (isList) {
                        field.set(object, new ArrayList<String>());
                    }
                    continue;
                }
                Class<?> type = field.getType();
                if (type == String.class) {
                    field.set(object, cursor.getString(index));
                } else if (isList) {
                    field.set(object, toList(cursor.getString(index)));
                } else if (type == int.class || type == Integer.class) {
                    field.set(object, cursor.getInt(index));
                } else if (type == long.class || type == Long.class) {
                    field.set(object, cursor.getLong(index));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(object, cursor.getInt(index) != 0);
                } else if (type == float.class || type == Float.class) {
                    field.set(object, cursor.getFloat(index));
                } else {
                    field.set(object, cursor.getDouble(index));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return object;
    }

    private static List<String> toList(String json) {
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.isNull(i) ? null : array.getString(i));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    private static <T> T newInstance(Class<T> modelClass) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No usable no-argument constructor in " + modelClass, e);
        }
    }
}

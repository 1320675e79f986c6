// Stands in for Realm's io.realm.internal.Table, declared without logic: only the generated
// proxies use it, and nothing runs them (see io.realm.Realm).
package io.realm.internal;

import java.util.Date;

/**
 * The static setters always throw UnsupportedOperationException in this stub, unlike Realm, where
 * they are native methods that write the value into the table's row.
 */
public abstract class Table {
    public abstract long getNativePtr();

    public abstract String getName();

    public abstract Row getUncheckedRow(long rowIndex);

    public abstract void setLong(long columnIndex, long rowIndex, long value, boolean isDefault);

    public abstract void setBoolean(long columnIndex, long rowIndex, boolean value, boolean isDefault);

    public abstract void setFloat(long columnIndex, long rowIndex, float value, boolean isDefault);

    public abstract void setDate(long columnIndex, long rowIndex, Date date, boolean isDefault);

    public abstract void setString(long columnIndex, long rowIndex, String value, boolean isDefault);

    public abstract void setNull(long columnIndex, long rowIndex, boolean isDefault);

    public static void nativeSetLong(long tablePtr, long columnIndex, long rowIndex, long value, boolean isDefault) {
        throw new UnsupportedOperationException();
    }

    public static void nativeSetBoolean(long tablePtr, long columnIndex, long rowIndex, boolean value, boolean isDefault) {
        throw new UnsupportedOperationException();
    }

    public static void nativeSetFloat(long tablePtr, long columnIndex, long rowIndex, float value, boolean isDefault) {
        throw new UnsupportedOperationException();
    }

    public static void nativeSetTimestamp(long tablePtr, long columnIndex, long rowIndex, long value, boolean isDefault) {
        throw new UnsupportedOperationException();
    }

    public static void nativeSetString(long tablePtr, long columnIndex, long rowIndex, String value, boolean isDefault) {
        throw new UnsupportedOperationException();
    }

    public static void nativeSetNull(long tablePtr, long columnIndex, long rowIndex, boolean isDefault) {
        throw new UnsupportedOperationException();
    }
}

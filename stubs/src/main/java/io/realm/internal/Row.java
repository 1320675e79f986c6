// Stands in for Realm's io.realm.internal.Row, declared without logic: only the generated
// proxies use it, and nothing runs them (see io.realm.Realm).
package io.realm.internal;

import java.util.Date;

public interface Row {
    long getIndex();

    Table getTable();

    long getLong(long columnIndex);

    boolean getBoolean(long columnIndex);

    float getFloat(long columnIndex);

    Date getDate(long columnIndex);

    String getString(long columnIndex);

    OsList getModelList(long columnIndex);

    boolean isNull(long columnIndex);

    void setLong(long columnIndex, long value);

    void setBoolean(long columnIndex, boolean value);

    void setFloat(long columnIndex, float value);

    void setDate(long columnIndex, Date date);

    void setString(long columnIndex, String value);

    void setNull(long columnIndex);
}

/*
 * Stand-in for Realm (io.realm), written for this project from the calls it makes; see
 * stubs/io/realm/README.md. The values of one record, indexed by the column keys of its
 * ColumnInfo: Long for INTEGER columns, Boolean for BOOLEAN, String for STRING, or null.
 */
package io.realm.internal;

public final class Row {
    private final Object[] values;

    public Row(int columnCount) {
        values = new Object[columnCount];
    }

    public int getColumnCount() {
        return values.length;
    }

    public Object getValue(long columnKey) {
        return values[(int) columnKey];
    }

    public void setValue(long columnKey, Object value) {
        values[(int) columnKey] = value;
    }

    public long getLong(long columnKey) {
        return (Long) values[(int) columnKey];
    }

    public void setLong(long columnKey, long value) {
        values[(int) columnKey] = value;
    }

    public boolean getBoolean(long columnKey) {
        return (Boolean) values[(int) columnKey];
    }

    public void setBoolean(long columnKey, boolean value) {
        values[(int) columnKey] = value;
    }

    public String getString(long columnKey) {
        return (String) values[(int) columnKey];
    }

    public void setString(long columnKey, String value) {
        values[(int) columnKey] = value;
    }
}

/*
 * Base for table schemas: a subclass supplies the table name and a column map, and getCreateSql
 * joins them into a CREATE TABLE statement. Implementing BaseColumns gives each schema the _ID
 * column name.
 */
package app.cachedb;

import android.provider.BaseColumns;

import app.log.Logger2;

import java.util.Map;

public abstract class TableSchema implements BaseColumns {
    /**
     * SQLite建表语句
     */
    public static String buildCreateSql(String tableName, Map<String, ColumnDefinition> columns) {
        StringBuilder buffer = new StringBuilder();

        // The map keys, not ColumnDefinition.name, become the column names. Columns appear in the
        // map's iteration order, which for a HashMap need not match insertion order.
        String[] array = columns.keySet().toArray(new String[0]);
        buffer.append("CREATE TABLE ").append(tableName).append(
                "( ");
        int size = array.length;
        for (int i = 0; i < size; ++i) {
            ColumnDefinition cd = columns.get(array[i]);
            buffer.append(array[i]).append(" ").append(cd.toSql());
            // A comma separates columns but none follows the last. An empty map gives "CREATE
            // TABLE name( )", which SQLite rejects.
            if (i < size - 1)
                buffer.append(",");
        }
        buffer.append(")");
        return buffer.toString();
    }

    public abstract Map<String, ColumnDefinition> getColumns();

    public String getCreateSql() {
        String createSql = buildCreateSql(getTableName(), getColumns());
        Logger2.logDebug(createSql);
        return createSql;
    }

    public abstract String getTableName();
}

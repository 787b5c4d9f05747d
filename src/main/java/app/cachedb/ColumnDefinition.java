/*
 * Describes one table column and renders its SQLite type and constraints as the text that follows
 * the column name in a CREATE TABLE statement. The short constructors leave unique, notNull and
 * the default unset.
 */
package app.cachedb;

import android.text.TextUtils;

import app.log.Logger2;

public class ColumnDefinition {

    public String name;
    public int type;
    public boolean primaryKey;
    public boolean autoIncrement;
    public boolean unique;
    public boolean notNull;
    public String defaultValue;

    public static final int INTEGER = 1;
    public static final int FLOAT = 2;
    public static final int TEXT = 3;
    public static final int BLOB = 4;

    public ColumnDefinition(String name, int type) {
        init(name, type, false, false, false, false, null);
    }

    public ColumnDefinition(String name, int type, boolean primaryKey) {
        this.init(name, type, primaryKey, false, false, false, null);
    }

    public ColumnDefinition(String name, int type, boolean primaryKey, boolean autoIncrement) {
        this.init(name, type, primaryKey, autoIncrement, false, false, null);
    }

    public final void init(String name, int type, boolean primaryKey, boolean autoIncrement, boolean unique, boolean notNull, String defaultValue) {
        this.name = name;
        this.type = type;
        this.primaryKey = primaryKey;
        this.autoIncrement = autoIncrement;
        this.unique = unique;
        this.notNull = notNull;
        this.defaultValue = defaultValue;
    }

    /**
     * Example: _ID as INTEGER with primary key and autoincrement gives "INTEGER PRIMARY KEY
     * AUTOINCREMENT NOT NULL ". An unknown type code adds no type word and leaves only the leading
     * space.
     */
    public String toSql() {
        StringBuffer sql = new StringBuffer();
        switch (type) {
            case INTEGER:
                sql.append("INTEGER");
                break;
            case FLOAT:
                sql.append("REAL");
                break;
            case BLOB:
                sql.append("BLOB");
                break;
            case TEXT:
                sql.append("TEXT");
                break;

        }
        sql.append(" ");
        if (primaryKey) {
            sql.append("PRIMARY KEY ").append(" ");
        }
        // AUTOINCREMENT is emitted only for an INTEGER primary key. With any other type the flag
        // is ignored.
        if (type == INTEGER && primaryKey && autoIncrement) {
            sql.append("AUTOINCREMENT").append(" ");
        }
        if(unique){
            sql.append("UNIQUE");
            sql.append(" ");
        }
        // Both branches add NOT NULL, so a primary key is always declared NOT NULL whatever
        // notNull says.
        if (primaryKey && !notNull) {
            sql.append("NOT NULL").append(" ");
        } else if (notNull) {
            sql.append("NOT NULL").append(" ");
        }
        if (!TextUtils.isEmpty(defaultValue)) {
            // The default is appended as raw SQL text, so a text default must already carry its
            // own quotes.
            sql.append("DEFAULT").append(" ").append(defaultValue);
        }
        Logger2.logVerbose(sql.toString());
        return sql.toString();
    }
}

/*
 * Stores offline PAPacket objects in the t_packet table as text, keyed by packet id and scoped to
 * the username held by IMClientConfig. Saves serialize each packet with toString and then either
 * insert or update a row, while queryAll parses the stored text back into packets with
 * PAPacketParserUtils. Most reads and writes look up the username at call time, so rows saved
 * under one user are not returned once the configured username changes. The save and remove
 * methods are synchronized on the DAO instance, and the batch save runs inside one transaction
 * from the inherited helper.
 */
package com.pingan.core.im.client.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.pingan.core.im.client.IMClientConfig;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.parser.PAPacketParserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * packet对象存储
 *
 */
public class IMClientPacketDao extends IMClientDBHelper {

    private final static String TAG = IMClientPacketDao.class.getSimpleName();

    /**
     * Column names for t_packet; implementing BaseColumns also brings in the _ID and _COUNT
     * constants.
     */
    public static final class IMClientPacketColumns implements BaseColumns {

        /**
         * 用户名
         */
        public static final String USER = "user";
        /**
         * PacketId
         */
        public static final String PACKET_ID = "packet_id";
        /**
         * packet内容
         */
        public static final String PACKET = "packet";
    }

    public static final String TABLE_NAME = "t_packet";

    /**
     * Column names passed to the helper constructor; FIELD_TYPES gives the SQL type at the same
     * index, so both arrays must keep the same length and order.
     */
    public static final String[] FIELD_NAMES = new String[]{
            IMClientPacketColumns.USER, IMClientPacketColumns.PACKET_ID,
            IMClientPacketColumns.PACKET};
    public final static String[] FIELD_TYPES = new String[]{"TEXT", "TEXT",
            "TEXT"};

    /**
     * Hands the table name and the parallel column and type arrays to IMClientDBHelper; the
     * context is passed straight through.
     */
    public IMClientPacketDao(Context con) {
        super(con, TABLE_NAME, FIELD_NAMES, FIELD_TYPES);
    }

    /**
     * 监察是否已经有了这个packet
     * @return
     */
    private boolean hasPacket(String packetID) {

        // Returns true when at least one row matches both the packet id and the current username;
        // the query selects only the constant 1, so just the row count matters.
        boolean result = false;

        Cursor cursor = null;

        StringBuilder sb = new StringBuilder();
        sb.append("select ").append("1").append(" from ")
                        .append(TABLE_NAME).append(" where ").
                        append(IMClientPacketColumns.PACKET_ID).
                        append(" =? and ").
                        append(IMClientPacketColumns.USER).
                        append(" = ? ")

        ;
        try {
            cursor = query(sb.toString(), new String[]{packetID, IMClientConfig.getInstance().getUsername()});
            if (cursor != null && cursor.getCount() > 0) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any query failure is reported as absent, which sends savePacket down the insert
            // path.
            return false;
        } finally {
            // The cursor is closed on every path, including the early return from the catch block.
            if (cursor != null)
                cursor.close();
        }
        return result;
    }

    /**
     * 批量删除指定的packet
     * @param list
     * @return
     */
    public boolean deletePacketList(List<PAPacket> list) {
        // Null or empty input returns false without touching the database, so false covers both
        // nothing to delete and a failure.
        if (list == null || list.size() == 0) {
            return false;
        }
        PALog.e(TAG, "清除db离线数据 " + list.size() + " 条");
        try {
            // Builds the IN clause as text: ids a and b'c give " in ('a','b''c')". Doubling each
            // quote keeps every id a single SQL literal, and String.valueOf turns a null id into
            // the literal 'null'.
            StringBuilder sb = new StringBuilder();
            sb.append(" in (");
            for (PAPacket packet : list) {
                sb.append("'");
                // 转义单引号, 避免拼接出错误的SQL
                sb.append(String.valueOf(packet.getPacketID()).replace("'", "''"));
                sb.append("',");
            }
            // The list is non-empty here, so the buffer always ends with a comma that can be
            // swapped for the closing bracket.
            int length = sb.length();
            // 用")"替换最后一个逗号
            sb.replace(length - 1, length, ")");
            // Rows are matched by packet id alone, and the selection arguments are null because
            // the ids are already written into the clause.
            delete(IMClientPacketColumns.PACKET_ID + sb.toString(), null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Table creation and upgrades are left entirely to IMClientDBHelper.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);

    }

    /**
     * 获得除指定packetId以外的离线数据
     * @param packetIds
     * @return
     */
    public ArrayList<PAPacket> queryAll(String... packetIds) {

        ArrayList<PAPacket> list = new ArrayList<PAPacket>();

        // Selects the packet text of the current user's rows, optionally excluding ids: for p1 and
        // p2 the SQL ends with "user = ? and packet_id NOT IN (?,?)" and the arguments are
        // [username, p1, p2].
        StringBuilder sb = new StringBuilder();
        sb.append("select ");
        sb.append(IMClientPacketColumns.PACKET);
        sb.append(" from ");
        sb.append(TABLE_NAME);
        sb.append(" where ");
        sb.append(IMClientPacketColumns.USER);
        sb.append(" = ? ");
        Cursor cursor = null;


        String[] strings = null;
        if (packetIds != null && packetIds.length > 0) {

            // Slot 0 holds the username for the user placeholder, so each exclusion id is shifted
            // up by one index.
            strings = new String[packetIds.length + 1];
            strings[0] = IMClientConfig.getInstance().getUsername();
            String qStr = "";
            // One placeholder per id, with commas only between them and never a trailing one.
            for (int i = 0; i < packetIds.length; i++) {
                if (i == packetIds.length - 1) {
                    qStr += "?";
                } else {
                    qStr += "?,";
                }
                strings[i + 1] = packetIds[i];
            }
            // The user fragment already ends with a space, so "and " needs no leading space.
            sb.append("and ");
            sb.append(IMClientPacketColumns.PACKET_ID);
            sb.append(" NOT IN (").append(qStr).append(")");
        } else {
            // With no ids only the user filter applies, and every stored packet for that user is
            // returned.
            strings = new String[]{IMClientConfig.getInstance().getUsername()};
        }


        try {
            cursor = query(sb.toString(), strings);
            if (cursor != null) {
                // Each stored text is parsed back into a PAPacket; a parse or query error stops
                // the loop, and the packets read so far are still returned.
                while (cursor.moveToNext()) {
                    String content = cursor.getString(cursor.getColumnIndexOrThrow(IMClientPacketColumns.PACKET));
                    PAPacket paPacket = PAPacketParserUtils.parserXmlToPAPacket(content);
                    list.add(paPacket);
                }

            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }


    public ArrayList<String> queryAllPacketIds() {
        ArrayList<String> list = new ArrayList<String>();

        // Lists the packet ids stored for the current username, in cursor order.
        StringBuilder sb = new StringBuilder();
        sb.append("select ");
        sb.append(IMClientPacketColumns.PACKET_ID);
        sb.append(" from ");
        sb.append(TABLE_NAME);
        sb.append(" where ");
        sb.append(IMClientPacketColumns.USER);
        sb.append(" = ? ");
        Cursor cursor = null;

        try {
            cursor = query(
                    sb.toString(),
                    new String[]{IMClientConfig.getInstance().getUsername()}
            );
            // A null cursor throws here and is caught, giving an empty list; any other error
            // likewise returns what was read so far.
            while (cursor.moveToNext()) {
                String content = cursor.getString(cursor.getColumnIndex(IMClientPacketColumns.PACKET_ID));
                list.add(content);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 移除所有数据
     * @return
     */
    public synchronized boolean removeAllPacket(boolean isNotifyDBChange) {
        // Passes the user column and the current username to the inherited delete, so the current
        // user's rows are targeted.
        return delete(IMClientPacketColumns.USER, IMClientConfig.getInstance().getUsername(), isNotifyDBChange);
    }


    /**
     * 删除指定packetId的
     * @param packetID
     * @return
     */
    public synchronized boolean removePacket(String packetID) {
        // Overload that requests no change notification.
        return removePacket(packetID, false);
    }

    /**
     * 删除指定packetId的
     * @param packetID
     * @param isNotifyDBChange
     * @return
     */
    public synchronized boolean removePacket(String packetID, boolean isNotifyDBChange) {
        PALog.v("httppush", "httppush 移除推送内容  packetID:" + packetID);
        String username = IMClientConfig.getInstance().getUsername();
        // An empty username aborts with false, even though the delete below matches on packet id
        // only.
        if (TextUtils.isEmpty(username)) {
            PALog.w(TAG, "updateConfig username is null");
            return false;
        }

        return delete(IMClientPacketColumns.PACKET_ID, packetID, isNotifyDBChange);
    }

    /**
     * 添加单条数据
     * @param packet
     * @return
     */
    public synchronized boolean savePacket(PAPacket packet, boolean isNotifyDBChange) {
        PALog.v("httppush", "httppush 添加推送内容到数据库  packetID:" + packet.getPacketID() + " isNotifyDBChange:" + isNotifyDBChange);
        PALog.d(TAG, "savePacket getUsername:" + IMClientConfig.getInstance().getUsername());
        // Without a username the row couldn't be scoped to a user, so nothing is written.
        if (TextUtils.isEmpty(IMClientConfig.getInstance().getUsername())) {
            PALog.w(TAG, "updateConfig username is null");
            return false;
        }

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put(IMClientPacketColumns.USER, IMClientConfig.getInstance().getUsername());
        map.put(IMClientPacketColumns.PACKET_ID, packet.getPacketID());
        // The packet is stored as its toString text, which queryAll later hands to the XML parser,
        // so that text must stay parseable.
        map.put(IMClientPacketColumns.PACKET, packet.toString());

        int updateNum = 0;

        // Chooses insert or update by an existence check on id and user. A new id inserts and
        // counts as success when the returned row id is positive; an existing one updates the rows
        // matching both user and packet id.
        if (!hasPacket(packet.getPacketID())) {
            long id = insert(map, isNotifyDBChange);
            PALog.v("httppush", "httppush 插入数据库是否成功：" + ((int) id > 0));
            // The long row id is narrowed to int only to test whether it is positive.
            updateNum = (int) id;
        } else {
            updateNum = update(map, isNotifyDBChange, new String[]{IMClientPacketColumns.USER, IMClientPacketColumns.PACKET_ID});
        }

        return updateNum > 0;
    }

    /**
     * 添加多条数据
     * @param list
     * @return
     */
    public synchronized boolean savePacketList(List<PAPacket> list, boolean isNotifyDBChange) {

        String username = IMClientConfig.getInstance().getUsername();
        if (TextUtils.isEmpty(username)) {
            return false;
        }

        // One map is reused for every packet; all three keys are overwritten on each pass, so no
        // value carries over from the previous packet.
        HashMap<String, Object> map = new HashMap<String, Object>();
        try {

            // All upserts in the batch share one transaction.
            beginTransaction();

            for (PAPacket packet : list) {
                map.put(IMClientPacketColumns.USER, username);
                map.put(IMClientPacketColumns.PACKET_ID, packet.getPacketID());
                map.put(IMClientPacketColumns.PACKET, packet.toString());
                // Tries an update on user and packet id first and inserts only when no row
                // changed, avoiding a separate existence query per packet.
                int updateNum = update(map, isNotifyDBChange, new String[]{IMClientPacketColumns.USER, IMClientPacketColumns.PACKET_ID});
                if (updateNum == 0) {
                    insert(map, isNotifyDBChange);
                }
            }
            setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception, including a null list, the method returns false and the
            // transaction ends without being marked successful.
            return false;
        } finally {
            // endTransaction runs whether the loop finished or threw, so the transaction begun
            // above is closed.
            endTransaction();
        }

        return true;
    }
}

/*
 * Wraps the order_info table with insert, delete, update and query helpers, each getting a
 * writable connection from the one DBOpenHelper built in the constructor. Every value is bound
 * through String.valueOf, so a null argument is stored as the text "null" rather than SQL NULL.
 * checkInfo reads rows back into maps keyed by column name, turning status, number and time back
 * into numbers.
 */
package prj.iyinghun.platform.sdk.ysdk.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonService
{
    private DBOpenHelper dbOpenHelper;
    public static final String ORDER_INFO = "order_info";
    /**
     * Column names of order_info, used as map keys by checkInfo and usable as update_key or
     * target_key in update.
     */
    public static class Key {
        public static final String STATUS = "status";
        public static final String USER_ID = "user_id";
        public static final String ORDER_ID = "order_id";
        public static final String NOTIFY_URL = "notify_url";
        public static final String NUMBER = "number";
        public static final String TIME = "time";
    }

    public PersonService(Context context)
    {
        //根据上下文对象创建DBOpenHelper对象
        dbOpenHelper = new DBOpenHelper(context);
    }

    //向order_info表添加数据
    public void save(final int status, final String user_id, final String order_id, final String notify_url ,final int number ,final long time) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();//获取具有写权限的数据库连接对象
        // id is always the literal '0', so rows are found by order_id; ints and the long are
        // stored as decimal text in VARCHAR columns.
        db.execSQL("insert into order_info(id, status, user_id, order_id, notify_url, number, time) values('0',?,?,?,?,?,?)",
                new Object[]{
                        String.valueOf(status),
                        String.valueOf(user_id),
                        String.valueOf(order_id),
                        String.valueOf(notify_url),
                        String.valueOf(number),
                        String.valueOf(time)});//执行插入操作
    }

    //向order_info表删除数据
    public void delete(final String order_id) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();//获取具有写权限的数据库连接对象
        // Removes every row with that order_id, so repeated saves of one order all go at once; no
        // match deletes nothing.
        db.execSQL("delete from order_info where order_id = ?", new Object[]{String.valueOf(order_id)});
    }

    //向order_info表更新数据
    public void update(final String update_key, final String update_value, final String target_key, final String target_value) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();//获取具有写权限的数据库连接对象
        // With a null or empty target_key the update hits every row in the table. Key names are
        // pasted into the SQL and only values are bound, so keys must be real column names such as
        // those in Key.
        if (!TextUtils.isEmpty(target_key)){
            db.execSQL("update order_info set " + update_key + "=? where " + target_key + "=?",
                    new Object[]{String.valueOf(update_value), String.valueOf(target_value)});//执行修改操作
        }else {
            db.execSQL("update order_info set " + update_key + "=?", new Object[]{String.valueOf(update_value)});//执行修改操作
        }
    }

    public List<Map<String,Object>> checkInfo(String tableName,String key,String value){
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();//获取具有写权限的数据库连接对象
        List<Map<String,Object>> channels = new ArrayList<>();
        String sql = "select * from " + tableName;
        // Without a key, rows come back newest first by rowid.
        Cursor cursor = db.rawQuery(sql + " ORDER by rowid desc",null);
        // With a key, the first cursor is closed and replaced by a query filtered on that column,
        // with value bound as a string.
        if (!TextUtils.isEmpty(key)){
            sql += " WHERE " + key + " = ?";
            cursor.close();
            cursor = db.rawQuery(sql,new String[]{String.valueOf(value)});
        }

        //从第一条数据开始，遍历每个记录
        while (cursor.moveToNext()){
            Map<String,Object> map = new HashMap<>();
            String id = cursor.getString(cursor.getColumnIndex("id"));
            // getInt and getLong parse the text written by save back into numbers, e.g. "3" gives
            // 3.
            int status = cursor.getInt(cursor.getColumnIndex(Key.STATUS));
            String user_id_code = cursor.getString(cursor.getColumnIndex(Key.USER_ID));
            String order_id = cursor.getString(cursor.getColumnIndex(Key.ORDER_ID));
            String notify_url = cursor.getString(cursor.getColumnIndex(Key.NOTIFY_URL));
            int number = cursor.getInt(cursor.getColumnIndex(Key.NUMBER));
            long time = cursor.getLong(cursor.getColumnIndex(Key.TIME));
            map.put("id",id);
            map.put("status",status);
            map.put("user_id",user_id_code);
            map.put("order_id",order_id);
            map.put("notify_url",notify_url);
            map.put("number",number);
            map.put("time",time);

            channels.add(map);
        }
        // If no row matched, the returned list is empty, not null.
        cursor.close();

        return channels;
    }
}

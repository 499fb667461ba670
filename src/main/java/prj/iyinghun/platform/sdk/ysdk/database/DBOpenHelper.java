/*
 * Creates and versions the SQLite file that holds the order_info table. SQLiteOpenHelper calls
 * onCreate the first time the file is opened, and onUpgrade when the stored version is lower than
 * VERSION.
 */
package prj.iyinghun.platform.sdk.ysdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import prj.iyinghun.platform.sdk.common.Log;

public class DBOpenHelper extends SQLiteOpenHelper
{
    /**
     * Schema version passed to SQLiteOpenHelper; both onCreate and onUpgrade decide on the tel
     * column from version 2.
     */
    private static int VERSION = 1;
    public static String DBNAME = "yh_game_order.db";

    public DBOpenHelper(Context context)
    {
        super(context, DBNAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        String update = "";
        // At version 2 a fresh install gets the tel column directly, the same column onUpgrade
        // adds to older files.
        if (VERSION == 2) update += ", tel VARCHAR(100) NULL";
        //订单表order_info
        String dataBase = "CREATE TABLE order_info( id varchar(100) NULL, status VARCHAR(100) NULL, user_id varchar(100) NULL, order_id varchar(100) NULL, notify_url varchar(100) NULL, number VARCHAR(100) NULL, time VARCHAR(100) NULL" + update + ")";
        db.execSQL(dataBase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        Log.d("The Database Needs To Be Updated,　oldVersion : "+oldVersion +", newVersion : "+newVersion);
        // Runs the ALTER only when moving from below 2 to 2 or above, so 1 to 3 adds tel once; if
        // it fails, the error is printed and the upgrade still completes.
        if (newVersion >= 2 && oldVersion < 2)
        {
            try
            {
                db.execSQL("ALTER TABLE order_info ADD COLUMN tel varchar(100) NULL");//创建新列
                Log.d("The Database Updated Version : 2");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Checks the order table through PersonService from end to end: two saves, a full listing, a
 * filtered listing after an update, a delete, and then DBOpenHelper's schema upgrade from version
 * 1 to 2.
 */
package prj.iyinghun.platform.sdk.ysdk.database;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PersonServiceTest
{
	@Test
	public void orderTableSavesListsUpdatesAndDeletes()
	{
		PersonService service = new PersonService(RuntimeEnvironment.getApplication());
		service.save(1, "open-a", "order-a", "http://localhost/a", 0, 100L);
		service.save(1, "open-b", "order-b", "http://localhost/b", 0, 200L);

		List<Map<String, Object>> all = service.checkInfo(PersonService.ORDER_INFO, null, null);
		assertEquals(2, all.size());
		// The row saved with the later time, 200, comes first in the full listing.
		assertEquals("order-b", all.get(0).get("order_id"));
		assertEquals(200L, all.get(0).get("time"));
		// Columns come back typed: time as a Long, status and number as Integers.
		assertEquals(1, all.get(1).get("status"));

		// Sets number to 3 only on the row whose order_id is order-a; the new value is passed as
		// text.
		service.update(PersonService.Key.NUMBER, "3", PersonService.Key.ORDER_ID, "order-a");
		List<Map<String, Object>> a = service.checkInfo(PersonService.ORDER_INFO, PersonService.Key.ORDER_ID, "order-a");
		assertEquals(1, a.size());
		assertEquals(3, a.get(0).get("number"));
		assertEquals("open-a", a.get(0).get("user_id"));

		service.delete("order-a");
		List<Map<String, Object>> left = service.checkInfo(PersonService.ORDER_INFO, null, null);
		assertEquals(1, left.size());
		assertEquals("order-b", left.get(0).get("order_id"));

		// a version-1 file raised to version 2 gets the tel column on order_info
		DBOpenHelper helper = new DBOpenHelper(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = helper.getWritableDatabase();
		helper.onUpgrade(db, 1, 2);
		// The query throws if the tel column is missing, and close frees the cursor.
		db.rawQuery("select tel from order_info", null).close();
	}
}

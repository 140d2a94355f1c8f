/*
 * Opens the app-private SQLite database pkpdfidb for the given Context, creating it if absent.
 */
package asia.cyberlabs.kkp.database;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class Pkpdfi_db extends Activity {
    public String nama_db = "pkpdfidb";

    /**
     * This is a method, not a constructor, because it declares a return type; callers create an
     * instance first and then call it.
     */
    public SQLiteDatabase Pkpdfi_db(Context c) {
        return c.openOrCreateDatabase(nama_db, Context.MODE_PRIVATE, null);
    }
}

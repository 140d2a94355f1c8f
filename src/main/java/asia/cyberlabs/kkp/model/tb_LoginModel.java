/*
 * Keeps the logged-in member's profile in a one-row login table of the pkpdfidb database and
 * mirrors it in fields. initLogin must be called first, because it opens the database and creates
 * the table; without it every other database method hits a null handle, which its own catch only
 * logs. CekLogin copies the first stored row into the fields. The setters fill the fields,
 * SimpanLogin or UpdateLogin writes them back, and Logout empties the table. Every database method
 * catches and logs all exceptions, so callers see no failure except a false from CekLogin.
 */
package asia.cyberlabs.kkp.model;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import asia.cyberlabs.kkp.database.Pkpdfi_db;

public class tb_LoginModel extends Activity {
    private Context context;
    private SQLiteDatabase myDB = null;
    private String TableName = "login";
    /**
     * Zero and empty strings hold until CekLogin finds a row; an empty or failed check leaves the
     * fields unchanged.
     */
    private int kode = 0;
    private String username = "";
    private String password = "";
    private String nama = "";
    private String ava = "";
    private String email = "";
    private String profesi = "";
    private String about = "";

    public void initLogin(Context c) {
        context = c;
        myDB = new Pkpdfi_db().Pkpdfi_db(context);
        // The INSERT in SimpanLogin names no columns and relies on this column order, so adding or
        // reordering columns means changing both; with IF NOT EXISTS, an existing table keeps its
        // old schema.
        myDB.execSQL("CREATE TABLE IF NOT EXISTS "
                + TableName
                + " (kodelog INT(11) PRIMARY KEY, usernamelog VARCHAR(15), passwordlog VARCHAR(50), emaillog VARCHAR(200), namalog VARCHAR(20), avalog VARCHAR(200), profesilog VARCHAR(20), aboutlog VARCHAR(250));");
    }

    public Boolean CekLogin() {
        Boolean ret = false;
        try {
            Cursor d = myDB.rawQuery("SELECT * FROM " + TableName, null);
            if (d.getCount() == 0) {
                ret = false;
            } else {
                d.moveToFirst();
                // Columns are read by name here, so this step does not depend on their order.
                kode = d.getInt(d.getColumnIndex("kodelog"));
                username = d.getString(d.getColumnIndex("usernamelog"));
                password = d.getString(d.getColumnIndex("passwordlog"));
                nama = d.getString(d.getColumnIndex("namalog"));
                ava = d.getString(d.getColumnIndex("avalog"));
                email = d.getString(d.getColumnIndex("emaillog"));
                profesi = d.getString(d.getColumnIndex("profesilog"));
                about = d.getString(d.getColumnIndex("aboutlog"));
                ret = true;
            }
            d.close();
        } catch (Exception e) {
            Log.e("Error", "Error" , e);
            ret = false;
        }
        return ret;
    }

    public void SimpanLogin() {
        try {
            // Deleting before inserting keeps the table at one row, replacing any earlier member;
            // the values come from the fields, so set all of them, kode included, first.
            myDB.execSQL("DELETE FROM " + TableName + ";");
            myDB.execSQL("INSERT INTO "
                    + TableName
                    + " VALUES (?, ?, ?, ?, ?, ?, ?, ?);",
                    new Object[]{kode, username, password, email, nama, ava, profesi, about});
        } catch (Exception e) {
            Log.e("Error", "Error" , e);
        }
    }

    public void UpdateLogin(int kodemem){
        try {
            // Updates every column except kodelog in the row whose kodelog equals kodemem; if no
            // row has that code, nothing changes and no error is raised.
            myDB.execSQL("UPDATE " + TableName
                    + " SET usernamelog = ?," +
                    " passwordlog = ?," +
                    " emaillog = ?," +
                    " namalog = ?," +
                    " avalog = ?," +
                    " profesilog = ?," +
                    " aboutlog = ?" +
                    " WHERE kodelog = " + kodemem + ";",
                    new Object[]{username, password, email, nama, ava, profesi, about});
        } catch (Exception e) {
            Log.e("Error", "Error" , e);
        }
    }

    public void Logout() {
        try {
            // Removes the stored row but leaves the fields as they were, so the getters still
            // return the old member until the fields are overwritten.
            myDB.execSQL("DELETE FROM " + TableName + ";");
        } catch (Exception e) {
            Log.e("Error", "Error" , e);
        }
    }

    public int getKode() {
        return kode;
    }
    public String getUsername() {
        return username;
    }
    public String getPassword() {
        return password;
    }
    public String getEmail() {
        return email;
    }
    public String getNama() {
        return nama;
    }
    public String getAva() {
        return ava;
    }
    public String getProfesi() {
        return profesi;
    }
    public String getAbout() {
        return about;
    }

    public void setKode(int kode) {this.kode = kode;}
    public void setUsername(String username) {
        this.username = username;
    }
    public void setPassword(String password) {
        this.password = password;
    }
    public void setNama(String nama) {
        this.nama = nama;
    }
    public void setAva(String ava) {
        this.ava = ava;
    }
    public void setEmail(String email) {
        this.email = email;
    }
    public void setProfesi(String profesi) {
        this.profesi = profesi;
    }
    public void setAbout(String about) {
        this.about = about;
    }
}

/*
 * Shared addresses: server and berkas append json_backup/ and uploads/ to base_server, which the
 * kkp.server system property can override.
 */
package asia.cyberlabs.kkp.config;

public class App {
    public static String base_server = System.getProperty("kkp.server", "http://forum.example/kkp/");
    public static String server = base_server + "json_backup/";
    public static String berkas = base_server + "uploads/";
    public static String api = "YOUR_API_KEY";
}

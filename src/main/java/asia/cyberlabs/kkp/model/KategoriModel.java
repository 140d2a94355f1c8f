/*
 * Holds one category's name, code and url, set in the constructor and read back through three
 * getters.
 */
package asia.cyberlabs.kkp.model;

public class KategoriModel {
    String nama, kode, url;

    public KategoriModel(String nama, String kode, String url) {
        this.nama = nama;
        this.kode = kode;
        this.url = url;
    }

    public String getNama() {
        return nama;
    }

    public String getKode() {
        return kode;
    }

    public String getUrl() {
        return url;
    }
}

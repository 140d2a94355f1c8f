/*
 * Plain holder of eight strings, all set by the constructor in the order the fields are declared
 * and each exposed by a getter and a setter.
 */
package asia.cyberlabs.kkp.model;

public class MenuModel {
    String kode, kodemem, gambar, nama, isi, waktu, status, kodeth;

    /**
     * Every argument is a String, so swapped arguments still compile; keep the order kode,
     * kodemem, gambar, nama, isi, waktu, status, kodeth.
     */
    public MenuModel(String kode, String kodemem, String gambar, String nama, String isi, String waktu, String status, String kodeth) {
        this.kode = kode;
        this.kodemem = kodemem;
        this.gambar = gambar;
        this.nama = nama;
        this.isi = isi;
        this.waktu = waktu;
        this.status = status;
        this.kodeth = kodeth;
    }

    public String getKode() {
        return kode;
    }


    public String getKodemem() {
        return kodemem;
    }

    public String getGambar() {
        return gambar;
    }

    public String getNama() {
        return nama;
    }

    public String getIsi() {
        return isi;
    }

    public String getWaktu() {
        return waktu;
    }

    public String getStatus() {
        return status;
    }

    public String getKodeth(){return kodeth;}

    public void setKode(String kode) {
        this.kode = kode;
    }


    public void setKodemem(String kodemem) {
        this.kodemem = kodemem;
    }

    public void setGambar(String gambar) {
        this.gambar = gambar;
    }

    public void setKodeth(String kodeth){
        this.kodeth = kodeth;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public void setIsi(String isi) {
        this.isi = isi;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setWaktu(String waktu) {
        this.waktu = waktu;
    }
}

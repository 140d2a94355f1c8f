/*
 * Plain holder for one thread row as ThreadAdapter shows it: title, category, time, avatar file
 * name and a kode, all strings with getters and setters.
 */
package asia.cyberlabs.kkp.model;

public class ThreadModel {
    String kode, judul, kategori, waktu, ava;

    /**
     * Takes judul, kategori, kode, ava, waktu in that order, which differs from the field order,
     * so build rows by this signature.
     */
    public ThreadModel(String judul, String kategori, String kode, String ava, String waktu ) {
        this.kode = kode;
        this.judul = judul;
        this.kategori = kategori;
        this.waktu = waktu;
        this.ava = ava;
    }

    public String getKode() {
        return kode;
    }

    public String getKategori() {
        return kategori;
    }

    public String getJudul() {
        return judul;
    }

    public String getWaktu() {
        return waktu;
    }

    public String getAva(){ return  ava; }

    public void setKategori(String kategori) {
        this.kategori = kategori;
    }

    public void setJudul(String judul) {
        this.judul = judul;
    }

    public void setKode(String kode){
        this.kode = kode;
    }

    public void setWaktu(String waktu) {
        this.waktu = waktu;
    }

    public void setAva(String ava){ this.ava = ava; }
}

/*
 * Plain holder for one comment as KomentarAdapter shows it: author name, text in isi, its kode,
 * kodemem, the avatar and picture file names, and the time as text. Each field has a getter and a
 * setter.
 */
package asia.cyberlabs.kkp.model;

public class KomentarModel {
    String kode, nama, isi, kodemem, ava, gambar, waktu;

    /**
     * The arguments come in a different order from the fields, with nama and isi first, so callers
     * must follow this signature and not the field declaration.
     */
    public KomentarModel(String nama, String isi, String kode, String kodemem, String ava, String gambar, String waktu) {
        this.nama = nama;
        this.isi = isi;
        this.kode = kode;
        this.kodemem = kodemem;
        this.ava = ava;
        this.gambar = gambar;
        this.waktu = waktu;
    }

    public String getKode() {
        return kode;
    }

    public String getKodemem() {
        return kodemem;
    }

    public String getAva() {
        return ava;
    }

    public String getNama() {
        return nama;
    }

    public String getIsi() {
        return isi;
    }

    public String getGambar() {
        return gambar;
    }

    public String getWaktu() {
        return waktu;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public void setIsi(String isi) {
        this.isi = isi;
    }

    public void setKode(String kode) {
        this.kode = kode;
    }

    public void setKodemem(String kodemem) {
        this.kodemem = kodemem;
    }

    public void setAva(String ava) {
        this.ava = ava;
    }

    public void setGambar(String gambar) {
        this.gambar = gambar;
    }

    public void setWaktu(String waktu) {
        this.waktu = waktu;
    }
}

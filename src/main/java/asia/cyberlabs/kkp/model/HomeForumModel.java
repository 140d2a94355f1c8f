/*
 * Plain holder pairing a kode and a judul with an int image value, set in the constructor and
 * changeable through setters.
 */
package asia.cyberlabs.kkp.model;

public class HomeForumModel{
    String kode, judul;
    int image;

    public HomeForumModel(String  kode, String judul, int image ) {
        this.kode = kode;
        this.judul = judul;
        this.image = image;
    }

    public String getKode(){ return kode;}

    public String getJudul() {
        return judul;
    }

    public int getImage() {
        return image;
    }

    public void setJudul(String judul) {
        this.judul = judul;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setKode(String kode){
        this.kode = kode;
    }


}

package asia.cyberlabs.kkp.model;

public class HomeForumModel{
    String kode, judul;
    int image_url;

    public HomeForumModel(String  kode, String judul, int image_url ) {
        this.kode = kode;
        this.judul = judul;
        this.image_url = image_url;
    }

    public String getKode(){ return kode;}

    public String getJudul() {
        return judul;
    }

    public int getImage_url() {
        return image_url;
    }

    public void setJudul(String judul) {
        this.judul = judul;
    }

    public void setImage_url(int image_url) {
        this.image_url = image_url;
    }

    public void setKode(String kode){
        this.kode = kode;
    }


}

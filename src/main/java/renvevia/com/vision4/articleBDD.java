/*
 * Mutable holder for one stored article. It is filled either through the full constructor or,
 * after the no-argument one, field by field through setters. It carries both the image URL and the
 * decoded Bitmap, and it holds the author as an auteurBDD object rather than as an id.
 */
package renvevia.com.vision4;

import android.graphics.Bitmap;

/**
 * Un article tel qu'il est gardé dans la table article.
 */
public class articleBDD {
    /**
     * The value that getArticleWithId looks up and that the home list uses as its row id; the
     * tests compare it with the server's article id.
     */
    private int id;
    private String titre;
    private String intro;
    private String contenu;
    private String datecreation;
    private Bitmap image;
    private String image_url;
    private auteurBDD auteur;
    private String url;
    /**
     * alerte and lut are plain ints matching INTEGER columns of the article table; this class does
     * not check their values.
     */
    private int alerte;
    private int lut;
    /**
     * The category number; the home screen asks for categories 1 and 2.
     */
    private int categorie;
    private int design;

    public articleBDD() {
    }

    /**
     * The author is passed as a whole object, so the caller must have built or loaded it before
     * creating the article.
     */
    public articleBDD(int id, String titre, String intro, String contenu, String datecreation, Bitmap image, String image_url, auteurBDD auteur, String url, int alerte, int lut, int categorie) {
        this.id = id;
        this.titre = titre;
        this.intro = intro;
        this.contenu = contenu;
        this.datecreation = datecreation;
        this.image = image;
        this.image_url = image_url;
        this.auteur = auteur;
        this.url = url;
        this.alerte = alerte;
        this.lut = lut;
        this.categorie = categorie;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitre() {
        return titre;
    }

    public void setTitre(String titre) {
        this.titre = titre;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getContenu() {
        return contenu;
    }

    public void setContenu(String contenu) {
        this.contenu = contenu;
    }

    public String getDatecreation() {
        return datecreation;
    }

    public void setDatecreation(String datecreation) {
        this.datecreation = datecreation;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public auteurBDD getAuteur() {
        return auteur;
    }

    public void setAuteur(auteurBDD auteur) {
        this.auteur = auteur;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAlerte() {
        return alerte;
    }

    public void setAlerte(int alerte) {
        this.alerte = alerte;
    }

    public int getLut() {
        return lut;
    }

    public void setLut(int lut) {
        this.lut = lut;
    }

    public int getCategorie() {
        return categorie;
    }

    public void setCategorie(int categorie) {
        this.categorie = categorie;
    }

    public void setDesign(int design) {
        this.design = design;
    }
}

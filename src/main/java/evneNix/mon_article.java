/*
 * Plain data holder for one article, filled through its seven-argument constructor or through the
 * no-argument one plus setters; its getters feed the list rows of categorie_adapter.
 */
package evneNix;

public class mon_article {
    /**
     * Returned by getId and used by categorie_adapter as the row id.
     */
    private int id;
    private String titre;
    /**
     * Shown as the row description by categorie_adapter.
     */
    private String intro;
    /**
     * An HTML fragment, not a URL: categorie_adapter loads it into a WebView as text/html.
     */
    private String image;
    private String contenu;
    private String auteur;
    private String photo_auteur;
    private String description_auteur;
    /**
     * Kept as the raw string given, with no date parsing or format check.
     */
    private String datecreation;
    /**
     * Set only through setCategorie; neither constructor touches it.
     */
    private String categorie;
    private String url;
    /**
     * Boxed Integer, so it stays null until setDesign runs, and unboxing that null into an int
     * throws NullPointerException.
     */
    private Integer design;
    private String slideimage;
    private String postimage;
    /**
     * Leaves contenu, photo_auteur, description_auteur, categorie, design, slideimage and
     * postimage null until their setters run.
     */
    public mon_article(int id, String titre, String intro, String datecreation, String auteur, String url, String image) {
        this.id = id;
        this.titre = titre;
        this.intro = intro;
        this.datecreation = datecreation;
        this.auteur = auteur;
        this.url = url;
        this.image = image;
    }
    /**
     * Leaves id at 0 and every other field null until the matching setters run.
     */
    public mon_article(){}

    public String getSlideimage() {
        return slideimage;
    }

    public void setSlideimage(String slideimage) {
        this.slideimage = slideimage;
    }

    public String getPostimage() {
        return postimage;
    }

    public void setPostimage(String postimage) {
        this.postimage = postimage;
    }

    public Integer getDesign() {
        return design;
    }

    public void setDesign(Integer design) {
        this.design = design;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getDatecreation() {
        return datecreation;
    }

    public void setDatecreation(String datecreation) {
        this.datecreation = datecreation;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitre(String titre) {
        this.titre = titre;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setContenu(String contenu) {
        this.contenu = contenu;
    }

    public void setAuteur(String auteur) {
        this.auteur = auteur;
    }


    public void setPhoto_auteur(String photo_auteur) {
        this.photo_auteur = photo_auteur;
    }

    public void setDescription_auteur(String description_auteur) {
        this.description_auteur = description_auteur;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitre() {
        return titre;
    }

    public String getImage() {
        return image;
    }

    public String getContenu() {
        return contenu;
    }

    public String getAuteur() {
        return auteur;
    }

    public String getPhoto_auteur() {
        return photo_auteur;
    }

    public String getDescription_auteur() {
        return description_auteur;
    }

    public String getUrl() {
        return url;
    }

    public String getCategorie() {
        return categorie;
    }

    public void setCategorie(String categorie) {
        this.categorie = categorie;
    }
}

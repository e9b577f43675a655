/*
 * Data holder for one video, filled entirely by the constructor. The video list adapter shows its
 * title, date and description, and getLienYoutube returns the lien field.
 */
package metier;

/**
 * Une vidéo d'une émission ; lien est l'identifiant YouTube de la vidéo.
 */
public class Videos {
    int id;
    String titre;
    String description;
    /**
     * The date is kept as a String and is shown as is, with no parsing or formatting.
     */
    String date;
    String photo;
    String lien;
    int categorie;

    public Videos(int id, String titre, String description, String date, String photo, String lien, int categorie) {
        this.id = id;
        this.titre = titre;
        this.description = description;
        this.date = date;
        this.photo = photo;
        this.lien = lien;
        this.categorie = categorie;
    }

    public String getTitre() {
        return titre;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public String getLienYoutube() {
        return lien;
    }
}

/*
 * Mutable holder for one stored author. It has only the default constructor, so every field stays
 * null or 0 until its setter is called.
 */
package renvevia.com.vision4;

import android.graphics.Bitmap;

/**
 * Un auteur tel qu'il est gardé dans la table auteur.
 */
public class auteurBDD {
    private int id;
    private String nom;
    private String prenom;
    private String description;
    /**
     * photo_url keeps the picture's address and photo the decoded Bitmap; the auteur table stores
     * both, the Bitmap as a BLOB.
     */
    private String photo_url;
    private Bitmap photo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public String getPrenom() {
        return prenom;
    }

    public void setPrenom(String prenom) {
        this.prenom = prenom;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public Bitmap getPhoto() {
        return photo;
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
    }
}

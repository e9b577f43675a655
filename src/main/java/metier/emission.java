/*
 * Data holder for one broadcast programme, in two shapes: a list of presenters plus a programme
 * id, or a single presenter. serveur.getEmissions and makeEmission.getEmission use the list form,
 * and serveur.getEmissionsSymfony uses the single form. Readers therefore have to check which of
 * presentateurs and presentateur is set.
 */
package metier;

import android.graphics.Bitmap;

import java.sql.Time;
import java.util.ArrayList;

public class emission {
    int id;
    String nom_emission;
    String images_url;
    String description_emission;
    int id_programme;
  ArrayList<Presentateur> presentateurs;
    /**
     * java.sql.Time, a time of day; serveur passes null here.
     */
    Time Heure_emission;
    /**
     * makeEmission passes a downloaded bitmap here, while serveur passes null.
     */
    Bitmap Image;
    Presentateur presentateur;



    /**
     * List form: leaves presentateur null.
     */
    public emission (int id, String nom_emission, String images_url, String description_emission, int id_programme, ArrayList<Presentateur> presentateurs, Time heure_emission, Bitmap image  ){

        this.id = id; this.nom_emission = nom_emission;this.images_url = images_url;
        this.description_emission = description_emission;
        this.id_programme = id_programme;
        this.presentateurs = presentateurs;
        this.Heure_emission = heure_emission;
        this.Image = image;

    }
    /**
     * Single form: leaves presentateurs null and id_programme at 0.
     */
    public emission (int id, String nom_emission, String images_url, String description_emission, Presentateur presentateur, Time heure_emission, Bitmap image  ){

        this.id = id; this.nom_emission = nom_emission;this.images_url = images_url;
        this.description_emission = description_emission;
        this.presentateur = presentateur;
        this.Heure_emission = heure_emission;
        this.Image = image;

    }
    /**
     * Leaves the object fields null and the ints at 0 until setters run.
     */
    public emission() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNom_emission() {
        return nom_emission;
    }

    public void setNom_emission(String nom_emission) {
        this.nom_emission = nom_emission;
    }

    public String getImages_url() {
        return images_url;
    }

    public void setImages_url(String images_url) {
        this.images_url = images_url;
    }

    public String getDescription_emission() {
        return description_emission;
    }

    public void setDescription_emission(String description_emission) {
        this.description_emission = description_emission;
    }

    public int getId_programme() {
        return id_programme;
    }

    public void setId_programme(int id_programme) {
        this.id_programme = id_programme;
    }

    /**
     * Null for an emission built with the single-presenter constructor.
     */
    public ArrayList<Presentateur> getPresentateurs() {
        return presentateurs;
    }

    public void setPresentateurs(ArrayList<Presentateur> presentateurs) {
        this.presentateurs = presentateurs;
    }

    public Time getHeure_emission() {
        return Heure_emission;
    }

    /**
     * The field name starts with a capital, so it differs from the parameter and needs no this.
     */
    public void setHeure_emission(Time heure_emission) {
        Heure_emission = heure_emission;
    }

    public Bitmap getImage() {
        return Image;
    }

    public void setImage(Bitmap image) {
        Image = image;
    }

    public Presentateur getPresentateur() {
        return presentateur;
    }

    public void setPresentateur(Presentateur presentateur) {
        this.presentateur = presentateur;
    }
}

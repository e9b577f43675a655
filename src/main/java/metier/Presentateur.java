/*
 * Plain data holder for one presenter. Only the surname and first name are exposed, and the
 * emission adapters join them as first name then surname.
 */
package metier;

/**
 * Présentateur d'une émission ; l'API des émissions (Symfony) ne donne pas son id.
 */
public class Presentateur {
    int id;
    String nom;
    String prenom;
    String descriptif;
    String photo;

    public Presentateur(int id, String nom, String prenom, String descriptif, String photo) {
        this(nom, prenom, descriptif, photo);
        this.id = id;
    }

    /**
     * Leaves id at its default 0. The id-taking constructor delegates here and then sets id.
     */
    public Presentateur(String nom, String prenom, String descriptif, String photo) {
        this.nom = nom;
        this.prenom = prenom;
        this.descriptif = descriptif;
        this.photo = photo;
    }

    public String getNom() {
        return nom;
    }

    public String getPrenom() {
        return prenom;
    }
}

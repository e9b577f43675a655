/*
 * Immutable holder for one user's account. The constructor sets every field once, and the getters
 * only read them back. There are no setters and no checks, so null or empty values pass through
 * unchanged.
 */
package compte;

import android.graphics.Bitmap;

import java.util.Date;

/**
 * Compte d'un utilisateur, envoyé au serveur (savecompte) et gardé dans la table compte.
 */
public class compte_2 {
    private int id2;
    private String nom;
    private String prenom;
    private String pwd;
    private String telephone;
    private String email;
    /**
     * A java.util.Date here, while the compte table's datenaissance column is TEXT, so storing and
     * reading it needs a conversion.
     */
    private Date datenaissance;
    private String sexe;
    /**
     * A decoded Bitmap held in memory. The compte table's photo column is a BLOB, so the picture
     * must be turned into bytes before it is stored.
     */
    private Bitmap photo;

    public compte_2(int id2, String nom, String prenom, String pwd, String telephone, String email, Date datenaissance, String sexe, Bitmap photo) {
        this.id2 = id2;
        this.nom = nom;
        this.prenom = prenom;
        this.pwd = pwd;
        this.telephone = telephone;
        this.email = email;
        this.datenaissance = datenaissance;
        this.sexe = sexe;
        this.photo = photo;
    }

    public int getId2() {
        return id2;
    }

    public String getNom() {
        return nom;
    }

    public String getPrenom() {
        return prenom;
    }

    public String getPwd() {
        return pwd;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getEmail() {
        return email;
    }

    public Date getDatenaissance() {
        return datenaissance;
    }

    public String getSexe() {
        return sexe;
    }

    public Bitmap getPhoto() {
        return photo;
    }
}

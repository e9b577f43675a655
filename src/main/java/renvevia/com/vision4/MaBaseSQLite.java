/*
 * SQLite helper that defines the local schema and rebuilds it on any version change. onCreate
 * creates the four tables and seeds version_db. onUpgrade drops every table and calls onCreate
 * again, so an upgrade clears all stored authors, articles and the account.
 */
package renvevia.com.vision4;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Crée les tables que mise_a_jour lit et écrit : auteur, article, compte et version_db.
 */
public class MaBaseSQLite extends SQLiteOpenHelper {

    private static final String CREATE_AUTEUR = "CREATE TABLE auteur (_id INTEGER PRIMARY KEY AUTOINCREMENT, id_2 INTEGER, nom TEXT, prenom TEXT, description TEXT, photo_url TEXT, image BLOB);";

    private static final String CREATE_ARTICLE = "CREATE TABLE article (_id INTEGER PRIMARY KEY AUTOINCREMENT, id_2 INTEGER, titre TEXT, intro TEXT, contenu TEXT, datecreation TEXT, image_url TEXT, id_auteur INTEGER, image BLOB, url TEXT, alerte INTEGER, lut INTEGER, categorie INTEGER);";

    private static final String CREATE_COMPTE = "CREATE TABLE compte (_id INTEGER PRIMARY KEY AUTOINCREMENT, id_2 INTEGER, nom TEXT, prenom TEXT, pwd TEXT, telephone TEXT, email TEXT, datenaissance TEXT, sexe TEXT, photo BLOB);";

    /**
     * _id has no AUTOINCREMENT here, because the one row is addressed by the fixed id 1.
     */
    private static final String CREATE_VERSION = "CREATE TABLE version_db (_id INTEGER PRIMARY KEY, version_auteur INTEGER, version_article INTEGER);";

    public MaBaseSQLite(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The tables declare no foreign keys, so article.id_auteur points to an author only by
        // matching values.
        db.execSQL(CREATE_AUTEUR);
        db.execSQL(CREATE_ARTICLE);
        db.execSQL(CREATE_COMPTE);
        db.execSQL(CREATE_VERSION);
        // mise_a_jour ne fait que mettre à jour la ligne 1 : elle part des versions 0
        db.execSQL("INSERT INTO version_db (_id, version_auteur, version_article) VALUES (?, ?, ?);", new Object[]{1, 0, 0});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every table is dropped, including compte, so the rebuilt base starts again at versions 0
        // and needs a full sync.
        db.execSQL("DROP TABLE IF EXISTS auteur;");
        db.execSQL("DROP TABLE IF EXISTS article;");
        db.execSQL("DROP TABLE IF EXISTS compte;");
        db.execSQL("DROP TABLE IF EXISTS version_db;");
        onCreate(db);
    }
}

/*
 * Stores and reads the app's local SQLite copy of articles, authors, accounts and a version row,
 * and can fetch update text over HTTP. A caller builds it with a Context, calls open() to get the
 * writable database held in bdd, runs inserts, queries and deletes, then calls close(). Inserts
 * flatten an object into ContentValues, with its Bitmap compressed into a blob. Reads go through
 * the cursorTo* helpers, which rebuild objects, decode blobs back into Bitmaps and, for articles,
 * run one more query per row to attach the author. The row with _id 1 of version_db holds two
 * counters that callers read and write here.
 */
package renvevia.com.vision4;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import compte.compte_2;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class mise_a_jour {


    /**
     * Schema version handed to MaBaseSQLite together with the database name below.
     */
    private static final int VERSION_BDD = 5;


    private static final String NOM_BDD = "reglo";




    /**
     * Author rows are looked up by id_2, the id taken from auteurBDD.getId(), not by the local id
     * column.
     */
    private static final String TABLE_AUTEUR = "auteur";


    private static final String AUTEUR_COL_ID = "id";
    private static final int AUTEUR_NUM_COL_ID = 0;

    private static final String AUTEUR_COL_ID_2 = "id_2";
    private static final int AUTEUR_NUM_COL_ID_2 = 1;

    private static final String AUTEUR_COL_NOM = "nom";
    private static final int AUTEUR_NUM_COL_NOM = 2;

    private static final String AUTEUR_COL_PRENOM = "prenom";
    private static final int AUTEUR_NUM_COL_PRENOM = 3;

    private static final String AUTEUR_COL_DESC = "description";
    private static final int AUTEUR_NUM_COL_DESC = 4;

    private static final String AUTEUR_COL_PHOTO_URL = "photo_url";
    private static final int AUTEUR_NUM_COL_PHOTO_URL = 5;

    private static final String AUTEUR_COL_IMAGE = "image";
    private static final int AUTEUR_NUM_COL_IMAGE = 6;




    /**
     * Article rows are found, sorted and deleted by id_2, the id taken from articleBDD.getId();
     * categorie groups them for the per-category queries.
     */
    private static final String TABLE_ARTICLE = "article";


    private static final String COL_ID = "id";
    private static final int NUM_COL_ID = 0;

    private static final String COL_ID_2 = "id_2";
    private static final int NUM_COL_ID_2 = 1;

    private static final String COL_TITRE = "titre";
    private static final int NUM_COL_TITRE = 2;

    private static final String COL_INTRO = "intro";
    private static final int NUM_COL_INTRO = 3;

    private static final String COL_CONTENU = "contenu";

    private static final int NUM_COL_CONTENU = 4;

    private static final String COL_DATE_CREATION = "datecreation";
    private static final int NUM_COL_DATE_CREATION = 5;

    /**
     * Holds the author's id_2, which recupererAuteur matches when an article is read back.
     */
    private static final String COL_ID_AUTEUR = "id_auteur";
    private static final int NUM_COL_ID_AUTEUR = 7;

    private static final String COL_IMAGE_URL = "image_url";
    private static final int NUM_COL_IMAGE_URL = 6;

    private static final String COL_IMAGE = "image";
    private static final int NUM_COL_IMAGE = 8;

    private static final String COL_URL = "url";
    private static final int NUM_COL_URL = 9;


    private static final String COL_ALERTE = "alerte";
    private static final int NUM_COL_ALERTE = 10;

    private static final String COL_LUT = "lut";
    private static final int NUM_COL_LUT = 11;

    private static final String COL_CATEGORIE = "categorie";
    private static final int NUM_COL_CATEGORIE = 12;

    /**
     * Single-row table: every read and update targets _id 1 and its version_auteur and
     * version_article columns.
     */
    private static final String TABLE_VERSION = "version_db";

    /**
     * Stays null until open() runs, so every query and insert method needs open() first.
     */
    private SQLiteDatabase bdd;

    private MaBaseSQLite maBaseSQLite;

    /**
     * Only updateAuteur uses this helper.
     */
    private function_usuelle mes_fonction = new function_usuelle();

    private static final String TABLE_COMPTE = "compte";

    /**
     * Kept so updateAuteur can pass it to the HTTP helper.
     */
    private Context context ;

    private static final String COMPTE_COL_ID = "id";
    private static final int COMPTE_NUM_COL_ID = 0;

    private static final String COMPTE_COL_ID_2 = "id_2";
    private static final int COMPTE_NUM_COL_ID_2 = 1;


    private static final String COMPTE_COL_NOM = "nom";
    private static final int COMPTE_NUM_COL_NOM = 2;

    private static final String COMPTE_COL_PRENOM = "prenom";
    private static final int COMPTE_NUM_COL_PRENOM = 3;

    private static final String COMPTE_COL_SEXE = "sexe";
    private static final int COMPTE_NUM_COL_SEXE = 8;


    private static final String COMPTE_COL_EMAIL = "email";
    private static final int COMPTE_NUM_COL_EMAIL = 6;



    private static final String COMPTE_COL_PWD = "pwd";
    private static final int COMPTE_NUM_COL_PWD = 4;

    private static final String COMPTE_COL_PHOTO_TELEPHONE = "telephone";
    private static final int COMPTE_NUM_COL_PHOTO_TELEPHONE = 5;

    private static final String COMPTE_COL_DATENAISSANCE = "datenaissance";
    private static final int COMPTE_NUM_COL_DATENAISSANCE = 7;

    private static final String COMPTE_COL_PHOTO = "photo";
    private static final int COMPTE_NUM_COL_PHOTO = 9;



    /**
     * Only builds the helper; no database is opened until open() is called.
     */
    public mise_a_jour(Context context) {
        //On créer la BDD et sa table
        maBaseSQLite = new MaBaseSQLite(context, NOM_BDD, null, VERSION_BDD);
        this.context = context ;
    }

    public void open(){
        //on ouvre la BDD en écriture
        bdd = maBaseSQLite.getWritableDatabase();
    }

    /**
     * Closes only the database handle from open(); fin() closes the helper itself.
     */
    public void close(){
        //on ferme l'accès à la BDD
        bdd.close();
    }

    /**
     * Returns the new row id, or -1 when SQLiteDatabase.insert fails. The article's author and
     * image are dereferenced, so both must be non-null. The local id column is left to the
     * database and id_2 gets article.getId().
     */
    public long insertArticle(articleBDD article) {
        //Création d'un ContentValues (fonctionne comme une HashMap)
        auteurBDD auteurTeste = article.getAuteur();

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap imageArticle = article.getImage();
        // PNG is lossless, so the quality argument has no effect here.
        imageArticle.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] imgArticle = baos.toByteArray();

        ContentValues values = new ContentValues();
        //on lui ajoute une valeur associée à une clé (qui est le nom de la colonne dans laquelle on veut mettre la valeur)
        values.put(COL_ID_2, article.getId());
        values.put(COL_TITRE, article.getTitre());
        values.put(COL_INTRO, article.getIntro());
        values.put(COL_CONTENU, article.getContenu());
        values.put(COL_DATE_CREATION, article.getDatecreation());
        // Stores the author's id, which cursorToArticle later resolves through recupererAuteur.
        values.put(COL_ID_AUTEUR, auteurTeste.getId());
        values.put(COL_IMAGE, imgArticle);
        values.put(COL_IMAGE_URL, article.getImage_url());
        values.put(COL_URL, article.getUrl());
        values.put(COL_ALERTE, article.getAlerte());
        values.put(COL_LUT, article.getLut());
        values.put(COL_CATEGORIE, article.getCategorie());

        //on insère l'objet dans la BDD via le ContentValues
        return bdd.insert(TABLE_ARTICLE, null, values);
    }

    /**
     * Writes one account row; the photo must be non-null because it is compressed before anything
     * is stored.
     */
    public long insertcompte(compte_2 compte) {
        //Création d'un ContentValues (fonctionne comme une HashMap)

        Bitmap imagePhoto = compte.getPhoto() ;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 100 is the highest quality setting but still lossy.
        imagePhoto.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] image_profil = baos.toByteArray();

        ContentValues values = new ContentValues();
        //on lui ajoute une valeur associée à une clé (qui est le nom de la colonne dans laquelle on veut mettre la valeur)
        values.put(COMPTE_COL_ID_2, compte.getId2());
        values.put(COMPTE_COL_NOM, compte.getNom());
        values.put(COMPTE_COL_PRENOM, compte.getPrenom());
        values.put(COMPTE_COL_PWD, compte.getPwd());
        values.put(COMPTE_COL_PHOTO_TELEPHONE, compte.getTelephone());
        values.put(COMPTE_COL_EMAIL, compte.getEmail());
        // The birth date is stored as the text its toString gives.
        values.put(COMPTE_COL_DATENAISSANCE, compte.getDatenaissance().toString());
        values.put(COMPTE_COL_SEXE, compte.getSexe());
        values.put(COMPTE_COL_PHOTO, image_profil);


        //on insère l'objet dans la BDD via le ContentValues
        return bdd.insert(TABLE_COMPTE, null, values);
    }

    /**
     * Any exception while building the row, for example a null photo, is printed and turned into
     * -1, the same value SQLiteDatabase.insert returns on failure, so callers check one value.
     */
    public long insertAuteur(auteurBDD auteur)
    {
        //Création d'un ContentValues (fonctionne comme une HashMap)

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Bitmap imgaAuteur = auteur.getPhoto();
            // The quality value 1 is ignored for PNG, so the stored image is still lossless.
            imgaAuteur.compress(Bitmap.CompressFormat.PNG, 1, baos);
            byte[] imgAuteur = baos.toByteArray();

            ContentValues values = new ContentValues();
            //on lui ajoute une valeur associée à une clé (qui est le nom de la colonne dans laquelle on veut mettre la valeur)
            values.put(AUTEUR_COL_ID_2, auteur.getId());
            values.put(AUTEUR_COL_NOM, auteur.getNom());
            values.put(AUTEUR_COL_PRENOM, auteur.getPrenom());
            values.put(AUTEUR_COL_DESC, auteur.getDescription());
            values.put(AUTEUR_COL_PHOTO_URL, auteur.getPhoto_url());
            values.put(AUTEUR_COL_IMAGE, imgAuteur);

            //on insère l'objet dans la BDD via le ContentValues
            return bdd.insert(TABLE_AUTEUR, null, values);
        }catch(Exception e){
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Matches on id_2, not on the local id, and returns how many rows were deleted.
     */
    public int removeArticleWithID(int id){
        //Suppression d'un article de la BDD grâce à l'ID
        return bdd.delete(TABLE_ARTICLE, COL_ID_2 + " = " +id, null);
    }

    /**
     * Builds the same id_2 condition without spaces, so it deletes exactly the rows the method
     * above deletes.
     */
    public int removeArticleWithID2(int id){
        //Suppression d'un article de la BDD grâce à l'ID
        return bdd.delete(TABLE_ARTICLE, COL_ID_2 +"="+id, null);
    }

    /**
     * Trims each category listed in categorie to its newest nombre articles, ranked by id_2, and
     * returns how many articles those categories held before trimming.
     */
    public int selectionnerArticleASupprimer( int nombre , int[] categorie){
        //Compte les articles de chaque catégorie puis supprime ceux qui dépassent le nombre voulu
        int nombre_article = 0 ;
        for (int i= 0;i <categorie.length;i++) {
            // Counts one category at a time, with the category bound as an argument.
            Cursor c = bdd.rawQuery("select count("+ "_id) as nombre from "+ TABLE_ARTICLE+" where "+COL_CATEGORIE+"=?",new String[]{String.valueOf(categorie[i])});
            c.moveToFirst();
            int nombre_categorie = c.getInt(c.getColumnIndex("nombre"));
            c.close();
            nombre_article += nombre_categorie ;
            // Number of surplus rows; zero or less means the category is already within the limit.
            int depart = nombre_categorie - nombre ;

            if(depart>0){
                // A limit of "nombre,depart" skips the nombre highest id_2 values and returns the
                // next depart. For example, with nombre 5 and 8 rows, the limit "5,3" selects the
                // 3 oldest rows.
                Cursor a_supprimer = bdd.query(TABLE_ARTICLE,new String[]{COL_ID_2},COL_CATEGORIE+"= "+categorie[i]+" ",null,null,null, COL_ID_2+" DESC",nombre+","+depart);
                while(a_supprimer.moveToNext()){
                    // Deletes every article row with that id_2 while the selection cursor is still
                    // being read.
                    bdd.execSQL("delete from "+TABLE_ARTICLE+" where "+COL_ID_2+"=?",new Object[]{a_supprimer.getInt(0)});
                }
                a_supprimer.close();
            }
        }

        // The total sums the counts taken before deletion. Two categories with 8 and 3 rows and
        // nombre 5 give 11, although 8 rows remain.
        return nombre_article;
    }

    /**
     * Matches the author by its id_2 column.
     */
    public int removeAuteurWithID(int id){
        //Suppression d'un auteur de la BDD grâce à l'ID
        return bdd.delete(TABLE_AUTEUR, COL_ID_2 + " = " +id, null);
    }


    /**
     * Looks up by id_2 and returns null when no row matches. The column list must contain every
     * name cursorToArticle reads, or getColumnIndex returns -1.
     */
    public articleBDD getArticleWithId(int id){
        //Récupère dans un Cursor les valeur correspondant à un article contenu dans la BDD (ici on sélectionne l'article grâce à son id)
        Cursor c = bdd.query(TABLE_ARTICLE, new String[] {COL_ID_2, COL_TITRE, COL_INTRO, COL_CONTENU, COL_DATE_CREATION, COL_IMAGE_URL, COL_ID_AUTEUR, COL_IMAGE, COL_URL, COL_ALERTE, COL_LUT, COL_CATEGORIE}, COL_ID_2 +" =" + id, null, null, null, null);
        return cursorToArticle(c);
    }

    /**
     * Selects all columns. Only the first matching row is used, and the result is null when none
     * matches.
     */
    public auteurBDD recupererAuteur(int id_auteur)
    {
        return cursorToAuteur(bdd.query(TABLE_AUTEUR,null ,AUTEUR_COL_ID_2+"="+id_auteur,null,null,null,null));
    }

    /**
     * Returns null, not an empty list, when the table has no authors.
     */
    public ArrayList<auteurBDD> recupererListAuteur()
    {
        Cursor cursor =bdd.query(TABLE_AUTEUR,null ,null,null,null,null,null);

        return cursorToListAuteur(cursor);
    }


    /**
     * Newest first by descending id_2; null when the category has no articles.
     */
    public ArrayList<articleBDD> listArticleCategorie(int categorie)
    {
        Cursor cursor =bdd.query(TABLE_ARTICLE,new String[]{COL_ID_2,COL_TITRE, COL_INTRO, COL_CONTENU, COL_DATE_CREATION, COL_IMAGE_URL, COL_ID_AUTEUR, COL_IMAGE, COL_URL, COL_ALERTE, COL_LUT, COL_CATEGORIE} ,COL_CATEGORIE+"= "+categorie,null,null,null,COL_ID_2+" DESC");
        return cursorToListArticle(cursor);
    }

    /**
     * Builds the home list from at most two newest articles per category, in the order the
     * categories are given. The first article of each category is marked design 1 and the second
     * design 0.
     */
    public ArrayList<articleBDD> listArticleCategorieAccueil(int[] categorie)
    {
        ArrayList<articleBDD> articles = new ArrayList<articleBDD>();
        for(int i = 0;i<categorie.length;i++) {
            // The limit "0,2" keeps at most the two highest id_2 values.
            Cursor cursor = bdd.query(TABLE_ARTICLE, new String[]{COL_ID_2, COL_TITRE, COL_INTRO, COL_CONTENU, COL_DATE_CREATION, COL_IMAGE_URL, COL_ID_AUTEUR, COL_IMAGE, COL_URL, COL_ALERTE, COL_LUT, COL_CATEGORIE}, COL_CATEGORIE + "= " + categorie[i] + " ", null, null, null,COL_ID_2 +" DESC","0,2");
            ArrayList<articleBDD> articles_temp = cursorToListArticle(cursor);
            // An empty category comes back as null and contributes nothing.
            if (articles_temp == null) {
                continue;
            }
            for(int comp = 0 ; comp<articles_temp.size();comp++){
                articleBDD article_temp = articles_temp.get(comp);
                if(comp==0){
                    article_temp.setDesign(1);
                }
                else{
                    article_temp.setDesign(0);
                }
                articles.add(article_temp);
            }
        }
        return articles ;
    }

    /**
     * The returned cursor stays open: the caller must close it, and bdd must stay open while it is
     * read. The _id column is included because Android's CursorAdapter requires it.
     */
    public Cursor recupererListAuteurCursor()
    {
        return bdd.query(TABLE_AUTEUR, new String[]{"_id" ,AUTEUR_COL_NOM, AUTEUR_COL_PRENOM , AUTEUR_COL_DESC , AUTEUR_COL_PHOTO_URL, AUTEUR_COL_IMAGE} ,null,null,null,null,null);

    }

    public boolean updateAuteur(){
        boolean executer = true ;
        try{
            String url = "http://news-api.example/api/version";
            String[] reponse = mes_fonction.doGetToString(url,context) ;

            return false;
        }catch (Exception e){}

        return !executer ;
    }


    /**
     * Returns {version_auteur, version_article}, or null when row _id 1 is missing, so callers
     * must check for null before indexing.
     */
    public int[] recupererversiondb()
    {
        int[] resultat = {0,0};
        Cursor cursor =bdd.query(TABLE_VERSION, new String[]{"_id" , "version_auteur", "version_article"} ,"_id=1",null,null,null,null);
        if(cursor.getCount()==0){
            cursor.close();
            return null ;
        }

        cursor.moveToFirst();
        resultat[0]=cursor.getInt(cursor.getColumnIndex("version_auteur"));
        resultat[1]=cursor.getInt(cursor.getColumnIndex("version_article"));

        cursor.close();
        return resultat ;



    }

    /**
     * Plain update, so if row _id 1 does not exist nothing is written.
     */
    public void updateVersionArticle(int version){
        ContentValues value = new ContentValues();
        value.put("version_article",version);
        bdd.update(TABLE_VERSION,value,"_id=1",null);
    }
    public void updateVersionAuteur(int version){
        ContentValues value = new ContentValues();
        value.put("version_auteur",version);
        bdd.update(TABLE_VERSION,value,"_id=1",null);
    }


    /**
     * Expects the same order recupererversiondb returns: index 0 is the author version, index 1
     * the article version.
     */
    public void modifierVersiondb(int[] resultat)
    {
        ContentValues values = new ContentValues() ;
        values.put("version_auteur",resultat[0]);
        values.put("version_article",resultat[1]);
        bdd.update(TABLE_VERSION,values,"_id=1",null);
    }

    //Cette méthode permet de convertir un cursor en une liste d'auteurs
    private ArrayList<auteurBDD> cursorToListAuteur(Cursor c){

        //Si le Cursor est vide, on retourne null

        if (c.getCount() == 0) {
            c.close();
            return null;
        }

        // The list is made only after the empty check. moveToNext starts from the position before
        // the first row, so the loop visits every row once.
        ArrayList<auteurBDD> auteur_listBDD = new ArrayList<auteurBDD>() ;
        //Sinon on parcourt chaque élément
        while(c.moveToNext()) {
            auteurBDD auteurBDD = new auteurBDD();
            auteurBDD.setId(c.getInt(c.getColumnIndex(AUTEUR_COL_ID_2)));
            auteurBDD.setNom(c.getString(c.getColumnIndex(AUTEUR_COL_NOM)));
            auteurBDD.setPrenom(c.getString(c.getColumnIndex(AUTEUR_COL_PRENOM)));
            auteurBDD.setDescription(c.getString(c.getColumnIndex(AUTEUR_COL_DESC)));
            auteurBDD.setPhoto_url(c.getString(c.getColumnIndex(AUTEUR_COL_PHOTO_URL)));
            // The stored PNG blob is decoded back into a Bitmap.
            byte[] photoauteur = c.getBlob(c.getColumnIndex(AUTEUR_COL_IMAGE));
            auteurBDD.setPhoto(BitmapFactory.decodeByteArray(photoauteur, 0, photoauteur.length));

            auteur_listBDD.add(auteurBDD);
        }
        c.close();

        //On retourne la liste
        return auteur_listBDD;
    }

    //Cette méthode permet de convertir un cursor en un auteur
    private auteurBDD cursorToAuteur(Cursor c){

        //Si le Cursor est vide, on retourne null

        if (c.getCount() == 0) {
            c.close();
            return null;
        }



        //Sinon on se place sur le premier élément
        c.moveToFirst();
        //On créé un auteur
        //on lui affecte toutes les infos grâce aux infos contenues dans le Cursor
        auteurBDD auteurBDD = new auteurBDD();
        // Only the first row is read, even when the query matched several.
        auteurBDD.setId(c.getInt(c.getColumnIndex(AUTEUR_COL_ID_2)));
        auteurBDD.setNom(c.getString(c.getColumnIndex(AUTEUR_COL_NOM)));
        auteurBDD.setPrenom(c.getString(c.getColumnIndex(AUTEUR_COL_PRENOM)));
        auteurBDD.setDescription(c.getString(c.getColumnIndex(AUTEUR_COL_DESC)));
        auteurBDD.setPhoto_url(c.getString(c.getColumnIndex(AUTEUR_COL_PHOTO_URL)));
        byte[] photoauteur = c.getBlob(c.getColumnIndex(AUTEUR_COL_IMAGE));
        auteurBDD.setPhoto(BitmapFactory.decodeByteArray(photoauteur, 0, photoauteur.length));

        c.close();

        //On retourne l'auteur
        return auteurBDD;
    }

    //Cette méthode permet de convertir un cursor en un article
    private articleBDD cursorToArticle(Cursor c){

        //Si le Cursor est vide, on retourne null

        if (c.getCount() == 0) {
            c.close();
            return null;
        }



        //Sinon on se place sur le premier élément
        c.moveToFirst();
        //On créé un article
        //on lui affecte toutes les infos grâce aux infos contenues dans le Cursor
        articleBDD articleBDD = new articleBDD();
        articleBDD.setId(c.getInt(c.getColumnIndex(COL_ID_2)));
        articleBDD.setTitre(c.getString(c.getColumnIndex(COL_TITRE)));
        articleBDD.setIntro(c.getString(c.getColumnIndex(COL_INTRO)));
        articleBDD.setContenu(c.getString(c.getColumnIndex(COL_CONTENU)));
        articleBDD.setDatecreation(c.getString(c.getColumnIndex(COL_DATE_CREATION)));
        articleBDD.setImage_url(c.getString(c.getColumnIndex(COL_IMAGE_URL)));

        // One more query per article fetches its author; the author is null when no author row has
        // that id_2.
        int id_auteur = c.getInt(c.getColumnIndex(COL_ID_AUTEUR));
        auteurBDD auteur = recupererAuteur(id_auteur);

        articleBDD.setAuteur(auteur);
        byte[] image = c.getBlob(c.getColumnIndex(COL_IMAGE));
        articleBDD.setImage(BitmapFactory.decodeByteArray(image, 0, image.length));
        articleBDD.setUrl(c.getString(c.getColumnIndex(COL_URL)));
        articleBDD.setAlerte(c.getInt(c.getColumnIndex(COL_ALERTE)));
        articleBDD.setLut(c.getInt(c.getColumnIndex(COL_LUT)));
        articleBDD.setCategorie(c.getInt(c.getColumnIndex(COL_CATEGORIE)));

        c.close();

        //On retourne l'article
        return articleBDD;
    }

    /**
     * Converts every row into an article with its author attached; returns null for an empty
     * cursor.
     */
    private ArrayList<articleBDD> cursorToListArticle(Cursor c){

        //Si le Cursor est vide, on retourne null

        if (c.getCount() == 0) {
            c.close();
            return null;
        }


        ArrayList<articleBDD> articleList = new ArrayList<articleBDD>();
        //Sinon on parcourt chaque élément
        while(c.moveToNext()) {
                articleBDD articleBDD = new articleBDD();
                articleBDD.setId(c.getInt(c.getColumnIndex(COL_ID_2)));
                articleBDD.setTitre(c.getString(c.getColumnIndex(COL_TITRE)));
                articleBDD.setIntro(c.getString(c.getColumnIndex(COL_INTRO)));
                articleBDD.setContenu(c.getString(c.getColumnIndex(COL_CONTENU)));
                articleBDD.setDatecreation(c.getString(c.getColumnIndex(COL_DATE_CREATION)));
                articleBDD.setImage_url(c.getString(c.getColumnIndex(COL_IMAGE_URL)));

                // Runs a separate author query for each row, so a list of n articles costs n extra
                // queries.
                int id_auteur = c.getInt(c.getColumnIndex(COL_ID_AUTEUR));
                auteurBDD auteur = recupererAuteur(id_auteur);

                articleBDD.setAuteur(auteur);
                byte[] image = c.getBlob(c.getColumnIndex(COL_IMAGE));
                articleBDD.setImage(BitmapFactory.decodeByteArray(image, 0, image.length));
                articleBDD.setUrl(c.getString(c.getColumnIndex(COL_URL)));
                articleBDD.setAlerte(c.getInt(c.getColumnIndex(COL_ALERTE)));
                articleBDD.setLut(c.getInt(c.getColumnIndex(COL_LUT)));
                articleBDD.setCategorie(c.getInt(c.getColumnIndex(COL_CATEGORIE)));

                articleList.add(articleBDD);
             }

            c.close();

            //On retourne la liste
            return articleList ;
            }

        /**
         * Sends a GET with both version numbers as query parameters. It returns the response body,
         * with each line ending in "\n", or null when there is no entity or the request throws.
         */
        public String nouveau(int version_db, int version_article) {
            HttpClient Client = new DefaultHttpClient();
            String URL = "http://news-api.example/api/a_jour?a_jour="+version_db+"&a_jour_nombre="+version_article;

            String SetServerString = null;
        // Create Request to server and get response

        HttpGet httpget = new HttpGet(URL);
        try {
            HttpResponse response = Client.execute(httpget);
            HttpEntity resEntity = response.getEntity();
            // With no entity, SetServerString stays null and null is returned.
            if (resEntity != null) {

            SetServerString = convertStreamToString(resEntity.getContent());
        }

        } catch (Exception e) {
        e.printStackTrace();}
        // Runs outside the try, so the connection manager is shut down after both success and
        // failure.
        Client.getConnectionManager().shutdown();
        return SetServerString;

}

    /**
     * Deletes at most one row: the one with the highest local _id within the given category.
     */
    public void delete_last_article(int categorie){
        bdd.execSQL("DELETE FROM "+TABLE_ARTICLE+" WHERE "+COL_CATEGORIE+" ="+categorie+" AND _id = ( SELECT MAX(_id) FROM "+TABLE_ARTICLE+" WHERE "+COL_CATEGORIE+" ="+categorie+" );");

    }


    /**
     * Closes the helper, after which open() would have to obtain a new database.
     */
    public void fin(){
        //on termine : fermeture de la BDD
        maBaseSQLite.close();
    }
    /**
     * Overload chosen by its articleBDD argument; it writes to the article table with the same
     * columns as insertArticle, not to the account table.
     */
    public long insertcompte(articleBDD article) {
        //Création d'un ContentValues (fonctionne comme une HashMap)
        auteurBDD auteurTeste = article.getAuteur();

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap imageArticle = article.getImage();
        imageArticle.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] imgArticle = baos.toByteArray();

        ContentValues values = new ContentValues();
        //on lui ajoute une valeur associée à une clé (qui est le nom de la colonne dans laquelle on veut mettre la valeur)
        values.put(COL_ID_2, article.getId());
        values.put(COL_TITRE, article.getTitre());
        values.put(COL_INTRO, article.getIntro());
        values.put(COL_CONTENU, article.getContenu());
        values.put(COL_DATE_CREATION, article.getDatecreation());
        values.put(COL_ID_AUTEUR, auteurTeste.getId());
        values.put(COL_IMAGE, imgArticle);
        values.put(COL_IMAGE_URL, article.getImage_url());
        values.put(COL_URL, article.getUrl());
        values.put(COL_ALERTE, article.getAlerte());
        values.put(COL_LUT, article.getLut());
        values.put(COL_CATEGORIE, article.getCategorie());

        //on insère l'objet dans la BDD via le ContentValues
        return bdd.insert(TABLE_ARTICLE, null, values);
    }

    /**
     * Reads the whole stream with the platform default charset and always closes it.
     */
    public String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                // Each line, including the last, gets "\n" in place of its original ending, so
                // "a\r\nb" becomes "a\nb\n".
                sb.append(line + "\n");
            }
        } catch (IOException e) {
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }

        // A read IOException is swallowed, so the text read up to that point is returned.
        return sb.toString();
    }


    }

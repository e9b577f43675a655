package compte;

import SysaRio.AbstractPost;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ManagerCompte extends AbstractPost {
    private List<NameValuePair> nameValuePairs;

    /**
     * monHandler is accepted but not kept.
     */
    public ManagerCompte(Context context, Handler monHandler) {
        super(context);
        this.nameValuePairs=new ArrayList<>();

    }
    /**
     * The argument must be a compte_2, else ClassCastException. Each call starts a new list of
     * the 7 pairs.
     */
    public List<NameValuePair> ConvertObjectToNameValuePair(Object objet){
        compte_2 compte = (compte_2) objet;
        this.nameValuePairs=new ArrayList<>();

        //mettre en place la liste de name-value pairs à envoyer au server
        nameValuePairs.add(new BasicNameValuePair("nom",compte.getNom()));
        nameValuePairs.add(new BasicNameValuePair("prenom",compte.getPrenom()));
        nameValuePairs.add(new BasicNameValuePair("pwd",compte.getPwd()));
        nameValuePairs.add(new BasicNameValuePair("telephone",compte.getTelephone()));
        nameValuePairs.add(new BasicNameValuePair("email",compte.getEmail()));
        // java.util.Date counts years from 1900 and months from 0; nothing is zero padded, so
        // 15 March 1990 gives "1990-3-15".
        nameValuePairs.add(new BasicNameValuePair("date_naiss",(compte.getDatenaissance().getYear()+1900)+"-"+(compte.getDatenaissance().getMonth()+1)+"-"+compte.getDatenaissance().getDate()));
        nameValuePairs.add(new BasicNameValuePair("sexe",compte.getSexe()));
        return nameValuePairs;
    }
}

/*
 * Loads one day's broadcast programme on a worker thread. Run queries the server method
 * programme_jour with the day as idjour, converts the returned JSON array into emission objects,
 * and posts empty message 10 to the handler whether or not a connection was available. Callers
 * should read getLes_emissions only after message 10.
 */
package renvevia.com.vision4;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import quaroRo.NoConnectionException;

import metier.emission;
import metier.makeEmission;
import metier.serveur;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 *Ce thread charge le programme des emissions d'un jour
 *et previent le handler une fois le chargement termine.
 *
 */
public class thread_v4_charger_programme extends Thread {

	
	public serveur Server;
	private String method;
	private Context context;
	private  Handler handler;
	public makeEmission boss;
	private ArrayList<emission> les_emissions;
	private List<NameValuePair>data;
	private  int day;
    
	public thread_v4_charger_programme(Context context,Handler handler,int day) {
		this.context=context;
	
		this.method="programme_jour";
		this.handler=handler;
		this.boss=new makeEmission();
		// The list starts empty, so a read before run completes returns an empty list rather than
		// null.
		this.les_emissions=new ArrayList<emission>();
		this.day=day;
	}//constrcuteur
	
	@Override
	public void run() {
		super.run();
		
		Server=new serveur(context);
		data=new ArrayList<NameValuePair>();
		
		// Day 3, for example, is sent as idjour=3.
		data.add(new BasicNameValuePair("idjour",""+this.day));
		
		try {
			Server.doGet(data, method);
			this.les_emissions=boss.getEmission(Server.getJsonArray());
		} catch (NoConnectionException e) {
			// A null list, not an empty one, tells the receiver of message 10 that the server
			// could not be reached.
			this.les_emissions=null;
		}
		
		handler.sendEmptyMessage(10);
		
	}//run
	
	/**
	 * Traitement des requettes
	 * @throws NoConnectionException 
	 */
	public void TraitementRequette() throws NoConnectionException{
		
		
		// Does the same request synchronously on the calling thread and, unlike run, throws
		// instead of posting when the server returns no JSON array.
		Server=new serveur(context);
		data=new ArrayList<NameValuePair>();
		
		data.add(new BasicNameValuePair("idjour",""+day));
		
		Server.doGet(data, method);
     	if(Server.getJsonArray()==null){
     		
     		Log.e("Vision 4","Pas de connection");
     		throw new NoConnectionException("Pas de Connection internet");
			
		}
     	else{
     		
     		this.les_emissions=boss.getEmission(Server.getJsonArray());
     		
     		handler.sendEmptyMessage(10);
     		
     	}
	
	}//TraitementRequette.
	
	/**
	 * Retourne les programmes, après le traitement du serveur
	 * @return ArrayList<Emissions>
	 */
	public ArrayList<emission> getLes_emissions() {
		return les_emissions;
	}//getLesEmission.
	
	
}//thread principal

/*
 * Sends one bitmap and a list of strings to a server as a multipart form from a background thread;
 * run must open the multipart connection before any part is added, then adds the strings, then the
 * JPEG file part, closes the body and reads the reply.
 */
package renvevia.com.vision4;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 
 *Ce thread permet d'envoyer une image sur le serveur web
 */
public class thread_post_image extends Thread {

	String url;
	Bitmap monImg;
	String[] params;
	
	HttpClientGilles client;
	
public thread_post_image(String[] params,Bitmap monImg,String url) {
	
	this.monImg=monImg;
	this.url=url;
	this.params=params;
	this.client=new HttpClientGilles(this.url);
	
}

private void InsertParams(){
    try{
    	int taille=this.params.length;
    	for(int i=0;i<taille;i++){
    		// Fields are named by position: params {"a","b"} become param0 and param1.
    		client.addFormPart("param"+i,params[i]);
    	}
    }catch(Exception e){
      e.printStackTrace();
    }   
  }


@Override
public void run() {
	super.run();
	
	 client.connectForMultipart();
	 InsertParams();
	 
	 ByteArrayOutputStream stream = new ByteArrayOutputStream();
	 monImg.compress(Bitmap.CompressFormat.JPEG, 100, stream);
	
	 try {
		client.addFilePart("file","upload.jpeg",stream.toByteArray());
		 client.finishMultipart();
		
		 client.getResponse();
	} catch (Throwable e1) {
		e1.printStackTrace();
	}
}
	
}

/*
 * Declares the request operations that AbstractPost implements: URL building from name-value
 * pairs, form POST, GET with JSON parsing, multipart image upload and result getters. The GET
 * methods report failure with NoConnectionException, while doPost declares only the encoding
 * exception that building its form body can throw.
 */
package SysaRio;

import android.graphics.Bitmap;

import java.io.UnsupportedEncodingException;
import java.util.List;

import quaroRo.NoConnectionException;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public interface IPost {
    public String doUrl(List<NameValuePair> params,String page);

    public JSONObject getJsonResult(String resultat);

    public String getStringResult();
    public String doUrlSymfonyParamsList(List<NameValuePair> params,String page);

    public  void doPost(List<NameValuePair> params,String page) throws UnsupportedEncodingException;

    public  void doGet(List<NameValuePair> params,String page) throws NoConnectionException;

    public  void doGetSymfony(List<NameValuePair> params,String page) throws NoConnectionException;

    void sendImages(String[] params, Bitmap maImage,String url);

    void InsertParams();

}

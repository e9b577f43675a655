/*
 * Worker thread that uploads a bitmap. run opens the multipart client built for the relative url,
 * then hands the params and image to sendImages with the concretUrl base prefixed to that relative
 * url. Once sendImages returns, it sends empty message 20 to the handler.
 */
package compte;

import SysaRio.concretUrl;

import android.graphics.Bitmap;
import android.os.Handler;

import renvevia.com.vision4.HttpClientGilles;

public class ThreadSavePhoto extends Thread{
    private String url;
    private Bitmap monImg;
    private String[] params;
    private HttpClientGilles client;
    ManagerCompte saveImgManager;
    private Handler handler;
    concretUrl baseurl;

    public ThreadSavePhoto(String[] params, Bitmap img, String url, ManagerCompte managerCompt, Handler monHand) {
        this.monImg=img;
        this.url=url;
        this.params=params;
        client=new HttpClientGilles(this.url);
        saveImgManager=managerCompt;
        handler=monHand;
        baseurl=new concretUrl();
    }

    @Override
    public void run() {
        super.run();
        client.connectForMultipart();
        saveImgManager.sendImages(this.params,this.monImg, baseurl.getUrl()+this.url);
        handler.sendEmptyMessage(20);

    }
}

/*
 * Thread subclass that only stores a URL string; its run just calls Thread's own run.
 */
package Thread;

import SysaRio.AbstractPost;

public class categorie extends Thread {
    private AbstractPost post;
    public String url;
    public categorie(String url)
    {
        this.url=url;
    }


    @Override
    public void run() {
        super.run();
    }
}

/*
 * Holds online and offline version numbers for authors and articles, and defines no run method, so
 * starting it does nothing.
 */
package renvevia.com.vision4;

/**
 * Thread thread_mise_a_jour_complete
 *
 */
public class thread_mise_a_jour_complete extends Thread{

    private Integer version_auteur_online ;
    private Integer version_auteur_offline ;

    private Integer version_article_online ;
    private Integer version_article_offline ;





}

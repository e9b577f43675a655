/*
 * Checked exception, built either without a message or with one.
 */
package quaroRo;

public class NoConnectionException extends Exception{
    public NoConnectionException(){

    }
    public NoConnectionException(String message){
        super(message);
    }

}

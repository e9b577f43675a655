/*
 * Declares an empty class with no fields or methods.
 */
package renvevia.com.vision4;

public class thread_update_version {

}

/*
 * Returns the fixed base address that every request path is appended to.
 */
package SysaRio;

public class  concretUrl extends AbstractUrl {

    private String baseUrl="http://mobile-api.example/api/";

    @Override
    public String getUrl() {
        return baseUrl;
    }
}

/*
 * Supplies the base address that request paths are appended to.
 */
package SysaRio;

public interface IUrl {

    public String getUrl();
}

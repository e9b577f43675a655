/*
 * Adds nothing to IUrl; concretUrl supplies getUrl.
 */
package SysaRio;

abstract class AbstractUrl implements IUrl{

}

/*
 * Empty abstract class with no members, usable only as a supertype.
 */
package cn.sylato.device.ui.apn;

public abstract class ApnAbstractBase {

}

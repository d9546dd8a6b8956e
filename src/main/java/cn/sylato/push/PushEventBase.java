/*
 * Empty abstract class; it declares no fields or methods.
 */
package cn.sylato.push;

public abstract class PushEventBase {
}

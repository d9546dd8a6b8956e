/*
 * Declares an empty abstract base type with no members or behavior.
 */
package cn.sylato.pay.activity;

public abstract class PayActivityBase {
}

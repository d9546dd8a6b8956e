/*
 * Declares an empty abstract base type with no members or behaviour.
 */
package cn.sylato.my.help;

public  abstract class HelpBase {
}

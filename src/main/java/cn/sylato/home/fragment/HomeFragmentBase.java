/*
 * Declares an empty abstract class with no members or behavior.
 */
package cn.sylato.home.fragment;

public abstract class HomeFragmentBase
{
}

/*
 * Empty abstract class; it declares no members and does nothing.
 */
package cn.sylato.home.viewmodel;

public abstract class HomeViewModelStub {}

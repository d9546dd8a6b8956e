/*
 * Empty marker class; posting it is the entire signal.
 */
package cn.sylato.mv.data.busevent;

public class PlayerEventObservableSubLiveData {
}

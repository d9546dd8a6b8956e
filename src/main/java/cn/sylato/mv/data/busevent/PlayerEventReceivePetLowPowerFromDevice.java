/*
 * Empty marker class carrying no fields; only its type is meaningful.
 */
package cn.sylato.mv.data.busevent;

public class PlayerEventReceivePetLowPowerFromDevice {
}

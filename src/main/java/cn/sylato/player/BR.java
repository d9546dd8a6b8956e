/*
 * Gives each data-binding variable name its own int id, for binding layouts to look up; ids run
 * from 0 to 18 with no repeats.
 */
package cn.sylato.player;

public class BR {
  public static final int MainCameraviewModel = 10;
  public static final int WebHelpVM = 15;
  /**
   * _all is 0, the id that stands for every property in a change notification.
   */
  public static final int _all = 0;
  public static final int AddCameraInfoVM = 1;
  public static final int AddFailVM = 2;
  public static final int AddReadyVM = 3;
  public static final int AddWifiPasswordVM = 4;
  public static final int ApnInfoVM = 5;
  public static final int CaptureVM = 6;
  public static final int CheckVM = 7;
  public static final int CheckWifiVM = 8;
  public static final int ConnectWirelessVM = 9;
  public static final int QrCodeApnVM = 11;
  public static final int QrCodeShareInfoVM = 12;
  public static final int ResetVM = 13;
  public static final int SwitchCountryVM = 14;
  /**
   * checkWifiVM and CheckWifiVM differ only in case, yet they are separate names with the ids 16
   * and 8.
   */
  public static final int checkWifiVM = 16;
  public static final int inputWifiVM = 17;
  public static final int viewModel = 18;
}

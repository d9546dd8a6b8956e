// Stand-in for HeavenTao.Media.MediaPocsThrd of the HeavenTao audio/video library (not served,
// native echo cancelling and noise suppression). Written from its one caller, ThreadSendAudio: the
// thread calls UserInit, then each audio frame hands the user a microphone frame (silence here, no
// sound is captured) and asks for a speaker frame (not played), until RqirExit; then UserDstoy.
// The settings are only kept.
package HeavenTao.Media;

import android.content.Context;

import HeavenTao.Data.HTInt;
import HeavenTao.Data.HTLong;

import java.util.ArrayList;
import java.util.List;

public abstract class MediaPocsThrd extends Thread {
    public static class AdoInptOtptDvcInfo {
        public String m_Name = "default";
    }

    public static class VdoInptDvcInfo {
        public String m_Name = "default";
    }

    public static class DvcPt {
        public int m_IsMute;
    }

    public static class AdoOtptPt {
        public final DvcPt m_DvcPt = new DvcPt();
    }

    public final AdoOtptPt m_AdoOtptPt = new AdoOtptPt();
    private final List<AdoInptOtptDvcInfo> m_AdoDvcInfos = new ArrayList<>();
    private int m_SmplRate = 16000;
    private int m_FrmLenMsec = 20;
    private volatile boolean m_Exit;

    public MediaPocsThrd(Context context, byte[] license) {
        m_AdoDvcInfos.add(new AdoInptOtptDvcInfo());
    }

    public abstract void UserInit();

    public abstract void UserPocs();

    public abstract void UserDstoy();

    public abstract int UserMsg(int nMsg, Object[] Params);

    public abstract void UserDvcChg(AdoInptOtptDvcInfo OldAiDvcInfo, VdoInptDvcInfo OldVdDvInfo);

    public abstract void UserReadAdoVdoInptFrm(short[] AdoInptFrm, short[] AdoSpkrFrm, long AdoSpkrFrmPlyPst, int nAdoFrmSze,
                                               byte[] AdoFrmInf, long nAdoFrmTmstp, int IsJpg, byte[] buf,
                                               int BfrFrmRt, int BfrHght, long nBfrPst, byte[] BfrFrm,
                                               int nBfrFrmSze, int nAdoDly, long nAdoDlyTmstp, byte[] AdoDlyTst, long nFrmTsmp);

    public abstract void UserWriteAdoOtptFrm(int nDvc, short[] aaOtptFrm, int FrmSze, byte[] FrmInf, long FrmNum, HTLong Tmstp);

    public abstract void UserGetAdoOtptFrm(int nDvc, short[] aaOtptFrm, long FrmNum1, byte[] FrmInf1, long FrmNum3);

    public abstract void UserWriteVdoOtptFrm(int nIdx, byte[] bfr, HTInt pic_width, HTInt pic_height, byte[] FrmInf, long FrmNum, HTLong Tmstmp);

    public abstract void UserGetVdoOtptFrm(int type, byte[] bfr, int plyHght, int plyWdth, byte[] FrmInf1, long FrmNum3);

    public List<AdoInptOtptDvcInfo> GetAllAdoInptOtptDvcInfo() {
        return m_AdoDvcInfos;
    }

    public void SetAdoInptOtptUseDvc(int nIdx, AdoInptOtptDvcInfo dvcInfo, int isUse) {
    }

    public void SetAdoInpt(int nIdx, int smplRate, int frmLenMsec, int isUseSystemAec) {
        m_SmplRate = smplRate;
        m_FrmLenMsec = frmLenMsec;
    }

    public void SetAdoOtpt(int nIdx, int smplRate, int frmLenMsec) {
    }

    public void AdoInptSetUseSpeexWebRtcAec(int nIdx, int p1, int p2, int p3, float p4, float p5, int p6, int p7, int p8, int p9,
                                            int p10, int p11, int p12, int p13, int p14, int p15, int p16, int p17, int p18, int p19) {
    }

    public void AdoInptSetIsUseSpeexPrpocs(int nIdx, int p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8, int p9) {
    }

    public void AdoInptSetUseWebRtcNs(int nIdx, int policyMode) {
    }

    public void AdoInptSetUsePcm(int nIdx) {
    }

    public void AdoOtptAddStrm(int nIdx, int strmIdx) {
    }

    public void AdoOtptSetStrmUsePcm(int nIdx, int strmIdx) {
    }

    public void AdoOtptSetStrmIsUse(int nIdx, int strmIdx, int isUse) {
    }

    public void AdoOtptSetIsMute(int nIdx, int isMute) {
        m_AdoOtptPt.m_DvcPt.m_IsMute = isMute;
    }

    public void SetIsUseAdoVdoInptOtpt(int isUseAdoInpt, int isUseAdoOtpt, int p3, int p4, int p5) {
    }

    /**
     * Asks the thread to end after the frame it is on.
     */
    public void RqirExit(int exitFlag, int isBlockWait) {
        m_Exit = true;
    }

    @Override
    public void run() {
        UserInit();
        int frmSze = m_SmplRate * m_FrmLenMsec / 1000;
        short[] inptFrm = new short[frmSze];
        short[] otptFrm = new short[frmSze];
        long frmNum = 0;
        while (!m_Exit) {
            long now = System.currentTimeMillis();
            UserReadAdoVdoInptFrm(inptFrm, inptFrm.clone(), 0, frmSze, null, now, 0, null,
                    0, 0, 0, null, 0, 0, 0, null, now);
            UserWriteAdoOtptFrm(0, otptFrm, frmSze, null, frmNum++, new HTLong());
            UserPocs();
            try {
                Thread.sleep(m_FrmLenMsec);
            } catch (InterruptedException e) {
                break;
            }
        }
        UserDstoy();
    }
}

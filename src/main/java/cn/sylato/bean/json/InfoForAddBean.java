/*
 * Serializable holder pairing a uid, a net_type string and an int pnum with a nested bean that
 * carries an apn_info string, a card tip and a list of issue strings. The accessors only store and
 * return fields.
 */
package cn.sylato.bean.json;

import java.io.Serializable;
import java.util.List;

public class InfoForAddBean implements Serializable {

    private FixInfoBean fix_info;
    private String net_type;
    /**
     * Primitive int, so a pnum that is never set reads 0 rather than null.
     */
    private int pnum;
    private String uid;

    public FixInfoBean getFix_info() {
        return fix_info;
    }

    public String getNet_type() {
        return net_type;
    }

    public int getPnum() {
        return pnum;
    }

    public String getUid() {
        return uid;
    }

    public void setFix_info(FixInfoBean fix_info) {
        this.fix_info = fix_info;
    }

    public void setNet_type(String net_type) {
        this.net_type = net_type;
    }

    public void setPnum(int pnum) {
        this.pnum = pnum;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Static nested and Serializable, like its own CardTipBean, so the whole tree can be written
     * with Java serialization as long as the issues list is a serializable List.
     */
    public static class FixInfoBean implements Serializable {

        private String apn_info;//apn信息
        private CardTipBean card_tip;
        private List<String> issues;

        public String getApn_info() {
            return apn_info;
        }

        public CardTipBean getCard_tip() {
            return card_tip;
        }

        public List<String> getIssues() {
            return issues;
        }

        public void setApn_info(String apn_info) {
            this.apn_info = apn_info;
        }

        public void setCard_tip(CardTipBean card_tip) {
            this.card_tip = card_tip;
        }

        public void setIssues(List<String> issues) {
            this.issues = issues;
        }

        public static class CardTipBean implements Serializable {

            private String tip;//流量卡提示

            public String getTip() {
                return tip;
            }

            public void setTip(String tip) {
                this.tip = tip;
            }
        }
    }
}

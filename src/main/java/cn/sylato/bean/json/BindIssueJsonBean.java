/*
 * Holds a list of issue strings, a card tip and APN text. Unlike the other beans here, it has no
 * nested request or reply class.
 */
package cn.sylato.bean.json;

import java.io.Serializable;
import java.util.List;

public class BindIssueJsonBean implements Serializable {
    private List<String> issues;
    private CardTipBean card_tip;
    private String apn_info;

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

    /**
     * CardTipBean is static, so it can be built with new BindIssueJsonBean.CardTipBean() without
     * an enclosing instance. Serializing it writes only tip.
     */
    public static class CardTipBean implements Serializable{
        private String tip;

        public void setTip(String tip) {
            this.tip = tip;
        }

        public String getTip() {
            return tip;
        }
    }
}

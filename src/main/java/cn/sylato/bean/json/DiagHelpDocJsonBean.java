/*
 * Holds a device uid, a model number and a list of status strings, and nests a response shape of
 * code, message and data, where data is a list of help documents, each with a tip, a status and a
 * video URL. Nothing here does more than read and write fields.
 */
package cn.sylato.bean.json;

import java.io.Serializable;
import java.util.List;

public class DiagHelpDocJsonBean implements Serializable {

    private String uid;
    private String model_num;
    /**
     * Stored as given, without copying, and null until setStatuses runs.
     */
    private List<String> statuses;

    public String getModel_num() {
        return model_num;
    }

    public void setModel_num(String model_num) {
        this.model_num = model_num;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public List<String> getStatuses() {
        return statuses;
    }

    public void setStatuses(List<String> statuses) {
        this.statuses = statuses;
    }

    /**
     * A non-static inner class, so a Resp is created through a DiagHelpDocJsonBean, as in bean.new
     * Resp(); DataBean and DiagHelpDocsBean below need enclosing instances in the same way.
     */
    public class Resp implements Serializable{

        /**
         * Raw int, 0 when unset, and nothing here interprets it.
         */
        private int code;
        private String message;
        private DataBean data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public class DataBean implements Serializable{
            private List<DiagHelpDocsBean> diag_help_docs;

            public List<DiagHelpDocsBean> getDiag_help_docs() {
                return diag_help_docs;
            }

            public void setDiag_help_docs(List<DiagHelpDocsBean> diag_help_docs) {
                this.diag_help_docs = diag_help_docs;
            }

            public class DiagHelpDocsBean implements Serializable{

                private String tip;
                private String status;
                private String video_url;

                public String getTip() {
                    return tip;
                }

                public void setTip(String tip) {
                    this.tip = tip;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getVideo_url() {
                    return video_url;
                }

                public void setVideo_url(String video_url) {
                    this.video_url = video_url;
                }
            }
        }
    }
}

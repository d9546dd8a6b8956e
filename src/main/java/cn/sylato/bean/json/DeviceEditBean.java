/*
 * Holds the editable fields of a device as plain properties, with a nested Result and its DataBean
 * for a code, message and data reply. Result is an inner class and DataBean is inner to Result, so
 * each needs its enclosing instance to be created, as in edit.new Result() and then result.new
 * DataBean().
 */
package cn.sylato.bean.json;

import com.google.gson.annotations.SerializedName;

public class DeviceEditBean {
    String device_uid;
    int enable_dst;
    String family;
    String icc_id;
    String location;
    String login_id;
    String login_pwd;
    String name;
    /**
     * A String here, while DeviceAddBean keeps time_diff as an int, so moving a value between them
     * needs a conversion, e.g. Integer.toString(480) gives "480".
     */
    String time_diff;
    String token;

    public String getDevice_uid() {
        return device_uid;
    }

    public int getEnable_dst() {
        return enable_dst;
    }

    public String getFamily() {
        return family;
    }

    public String getIcc_id() {
        return icc_id;
    }

    public String getLocation() {
        return location;
    }

    public String getLogin_id() {
        return login_id;
    }

    public String getLogin_pwd() {
        return login_pwd;
    }

    public String getName() {
        return name;
    }

    public String getTime_diff() {
        return time_diff;
    }

    public String getToken() {
        return token;
    }

    public void setDevice_uid(String device_uid) {
        this.device_uid = device_uid;
    }

    public void setEnable_dst(int enable_dst) {
        this.enable_dst = enable_dst;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public void setIcc_id(String icc_id) {
        this.icc_id = icc_id;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLogin_id(String login_id) {
        this.login_id = login_id;
    }

    public void setLogin_pwd(String login_pwd) {
        this.login_pwd = login_pwd;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime_diff(String time_diff) {
        this.time_diff = time_diff;
    }

    public void setToken(String token) {
        this.token = token;
    }


    public class Result {

		/**
		 * A primitive int, so it stays 0 until setCode is called.
		 */
		private int code;
		private DataBean data;
		private String msg;

		public int getCode() {
			return code;
		}

		public void setCode(int code) {
			this.code = code;
		}

		public DataBean getData() {
			return data;
		}

		public void setData(DataBean data) {
			this.data = data;
		}

		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public class DataBean {

			private String device_uid;
			private String icc_id;
			/**
			 * Java forbids a field named import, so Gson's SerializedName maps the JSON key
			 * "import" to importX for both reading and writing.
			 */
			@SerializedName("import")
			private boolean importX;

			public String getDevice_uid() {
				return device_uid;
			}

			public void setDevice_uid(String device_uid) {
				this.device_uid = device_uid;
			}

			public String getIcc_id() {
				return icc_id;
			}

			public void setIcc_id(String icc_id) {
				this.icc_id = icc_id;
			}

			/**
			 * Returns false when the flag was never set, so an unset flag and an explicit false
			 * look the same.
			 */
			public boolean isImportX() {
				return importX;
			}

			public void setImportX(boolean importX) {
				this.importX = importX;
			}
		}
	}
}

package cn.sylato.bean.json;

import cn.sylato.bean.GeoInfo;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Requests of the user's locations (homes): add one, list them; and the list reply.
 */
public class FamilyJsonBean {

    public class Family {
        private String token;
        private int type;
        private String name;
        private String country_code;
        private String province;
        private String city;
        @SerializedName("addr_1")
        private String addr1;
        @SerializedName("addr_2")
        private String addr2;
        private String zip_code;
        private int lbs_code;
        private GeoInfo geo_info;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCountry_code() {
            return country_code;
        }

        public void setCountry_code(String country_code) {
            this.country_code = country_code;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getAddr1() {
            return addr1;
        }

        public void setAddr1(String addr1) {
            this.addr1 = addr1;
        }

        public String getAddr2() {
            return addr2;
        }

        public void setAddr2(String addr2) {
            this.addr2 = addr2;
        }

        public String getZip_code() {
            return zip_code;
        }

        public void setZip_code(String zip_code) {
            this.zip_code = zip_code;
        }

        public int getLbs_code() {
            return lbs_code;
        }

        public void setLbs_code(int lbs_code) {
            this.lbs_code = lbs_code;
        }

        public GeoInfo getGeo_info() {
            return geo_info;
        }

        public void setGeo_info(GeoInfo geo_info) {
            this.geo_info = geo_info;
        }

        public class Result {
        }
    }

    public class FamilyList {
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public class Result {
            private int code;
            private String msg;
            private List<Data> data;

            public int getCode() {
                return code;
            }

            public void setCode(int code) {
                this.code = code;
            }

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public List<Data> getData() {
                return data;
            }

            public void setData(List<Data> data) {
                this.data = data;
            }

            public class Data {
                private int id;
                private String name;
                private String country_code;
                private String province;
                private String city;
                private String addr_1;
                private String addr_2;
                private String zip_code;
                private int zone_id;
                private String lbs_code;
                private GeoInfo geo_info;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getCountry_code() {
                    return country_code;
                }

                public void setCountry_code(String country_code) {
                    this.country_code = country_code;
                }

                public String getProvince() {
                    return province;
                }

                public void setProvince(String province) {
                    this.province = province;
                }

                public String getCity() {
                    return city;
                }

                public void setCity(String city) {
                    this.city = city;
                }

                public String getAddr_1() {
                    return addr_1;
                }

                public void setAddr_1(String addr_1) {
                    this.addr_1 = addr_1;
                }

                public String getAddr_2() {
                    return addr_2;
                }

                public void setAddr_2(String addr_2) {
                    this.addr_2 = addr_2;
                }

                public String getZip_code() {
                    return zip_code;
                }

                public void setZip_code(String zip_code) {
                    this.zip_code = zip_code;
                }

                public int getZone_id() {
                    return zone_id;
                }

                public void setZone_id(int zone_id) {
                    this.zone_id = zone_id;
                }

                public String getLbs_code() {
                    return lbs_code;
                }

                public void setLbs_code(String lbs_code) {
                    this.lbs_code = lbs_code;
                }

                public GeoInfo getGeo_info() {
                    return geo_info;
                }

                public void setGeo_info(GeoInfo geo_info) {
                    this.geo_info = geo_info;
                }
            }
        }
    }
}

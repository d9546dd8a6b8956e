/*
 * Serializable table of country entries. Each entry has names in two languages, several code
 * strings, an lbs_code number with a hex string beside it, a zone string, and a list of
 * subdivisions carrying the same lbs and zone fields. The structure is a two-level tree read
 * through plain getters. Nothing here searches or indexes it, so a lookup by code must walk the
 * items and divisions lists.
 */
package cn.sylato.bean.json;

import java.io.Serializable;
import java.util.List;

public class LocalCodeInfo implements Serializable {

    /**
     * Null until setItems is called, and the setter holds the caller's list reference, not a copy.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Non-static inner class, so each ItemsBean keeps a hidden reference to its LocalCodeInfo.
     * Serializing one item therefore also writes the enclosing object and its whole items list.
     */
    public class ItemsBean implements Serializable {

        private String continent;
        private String country_code_hex;
        private String country_iso_3166_code;
        private String country_name_en;
        private String country_name_zh;
        private String country_short_code;

        private List<DivisionsBean> divisions;

        /**
         * The int lbs_code and lbs_code_hex are set separately and never checked against each
         * other, so nothing guarantees that the hex string matches the number.
         */
        private int lbs_code;

        private String lbs_code_hex;

        private String zone;

        public String getContinent() {
            return continent;
        }

        public String getCountry_code_hex() {
            return country_code_hex;
        }

        public String getCountry_iso_3166_code() {
            return country_iso_3166_code;
        }

        public String getCountry_name_en() {
            return country_name_en;
        }

        public String getCountry_name_zh() {
            return country_name_zh;
        }

        public String getCountry_short_code() {
            return country_short_code;
        }

        public List<DivisionsBean> getDivisions() {
            return divisions;
        }

        public int getLbs_code() {
            return lbs_code;
        }

        public String getLbs_code_hex() {
            return lbs_code_hex;
        }

        public String getZone() {
            return zone;
        }

        public void setContinent(String continent) {
            this.continent = continent;
        }

        public void setCountry_code_hex(String country_code_hex) {
            this.country_code_hex = country_code_hex;
        }

        public void setCountry_iso_3166_code(String country_iso_3166_code) {
            this.country_iso_3166_code = country_iso_3166_code;
        }

        public void setCountry_name_en(String country_name_en) {
            this.country_name_en = country_name_en;
        }

        public void setCountry_name_zh(String country_name_zh) {
            this.country_name_zh = country_name_zh;
        }

        public void setCountry_short_code(String country_short_code) {
            this.country_short_code = country_short_code;
        }

        public void setDivisions(List<DivisionsBean> divisions) {
            this.divisions = divisions;
        }

        public void setLbs_code(int lbs_code) {
            this.lbs_code = lbs_code;
        }

        public void setLbs_code_hex(String lbs_code_hex) {
            this.lbs_code_hex = lbs_code_hex;
        }

        public void setZone(String zone) {
            this.zone = zone;
        }

        /**
         * Inner to ItemsBean, so a division holds a hidden reference to its country entry.
         * Serializing a division therefore writes that entry and, through it, the LocalCodeInfo
         * above.
         */
        public class DivisionsBean implements Serializable {

            /**
             * Reads 0 when never set, which a caller cannot tell apart from a real code of 0.
             */
            private int lbs_code;

            private String lbs_code_hex;

            private String name_en;

            private String name_zh;

            private String zone;

            public int getLbs_code() {
                return lbs_code;
            }

            public String getLbs_code_hex() {
                return lbs_code_hex;
            }

            public String getName_en() {
                return name_en;
            }

            public String getName_zh() {
                return name_zh;
            }

            public String getZone() {
                return zone;
            }

            public void setLbs_code(int lbs_code) {
                this.lbs_code = lbs_code;
            }

            public void setLbs_code_hex(String lbs_code_hex) {
                this.lbs_code_hex = lbs_code_hex;
            }

            public void setName_en(String name_en) {
                this.name_en = name_en;
            }

            public void setName_zh(String name_zh) {
                this.name_zh = name_zh;
            }

            public void setZone(String zone) {
                this.zone = zone;
            }
        }
    }
}

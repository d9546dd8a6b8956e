/*
 * Holds seventeen address and location fields, each public and paired with a getter and a void
 * setter that simply assigns it, so nothing is checked or normalised on the way in. Numeric and
 * boolean fields keep Java defaults until set, so a fresh instance reports at and id as 0,
 * latitude and longitude as 0.0, is_owner as false, and every string as null. toString lists every
 * field.
 */
package cn.sylato.bean;

public class DeviceFamilyAddress {
    public String addr_1;
    public String addr_2;
    public String city;
    public String country_code;
    public String family_id;
    public long at;
    /**
     * An unset coordinate reads as 0.0, the same value a real coordinate of zero would have, so a
     * check for zero cannot tell the two apart.
     */
    public double latitude;
    public double longitude;
    public String source;
    public long id;
    public boolean is_owner;
    public int lbs_code;
    public String name;
    public String province;
    public String uid;
    public String zip_code;
    /**
     * zone_id and lbs_code are ints, so they default to 0, and toString prints them without
     * quotes.
     */
    public int zone_id;

    public String getAddr_1() {
        return addr_1;
    }

    public String getAddr_2() {
        return addr_2;
    }

    public long getAt() {
        return at;
    }

    public String getCity() {
        return city;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getFamily_id() {
        return family_id;
    }

    public long getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getLbs_code() {
        return lbs_code;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public String getSource() {
        return source;
    }

    public String getUid() {
        return uid;
    }

    public String getZip_code() {
        return zip_code;
    }

    public int getZone_id() {
        return zone_id;
    }

    /**
     * The getter applies the is-prefix pattern for booleans to a field already named is_owner,
     * which gives isIs_owner; the matching setter is setIs_owner.
     */
    public boolean isIs_owner() {
        return is_owner;
    }

    public void setAddr_1(String addr_1) {
        this.addr_1 = addr_1;
    }

    public void setAddr_2(String addr_2) {
        this.addr_2 = addr_2;
    }

    public void setAt(long at) {
        this.at = at;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setFamily_id(String family_id) {
        this.family_id = family_id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIs_owner(boolean is_owner) {
        this.is_owner = is_owner;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLbs_code(int lbs_code) {
        this.lbs_code = lbs_code;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setZip_code(String zip_code) {
        this.zip_code = zip_code;
    }

    public void setZone_id(int zone_id) {
        this.zone_id = zone_id;
    }

    @Override
    public String toString() {
        // Unlike at, id and the int fields, latitude and longitude are printed inside quotes even
        // though they are doubles, so 31.5 appears as latitude='31.5'; null strings print as
        // 'null'.
        return "DeviceFamilyAddress{" +
                "addr_1='" + addr_1 + '\'' +
                ", addr_2='" + addr_2 + '\'' +
                ", city='" + city + '\'' +
                ", country_code='" + country_code + '\'' +
                ", family_id='" + family_id + '\'' +
                ", at=" + at +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", source='" + source + '\'' +
                ", id=" + id +
                ", is_owner=" + is_owner +
                ", lbs_code=" + lbs_code +
                ", name='" + name + '\'' +
                ", province='" + province + '\'' +
                ", uid='" + uid + '\'' +
                ", zip_code='" + zip_code + '\'' +
                ", zone_id=" + zone_id +
                '}';
    }
}

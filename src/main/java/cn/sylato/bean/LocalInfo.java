/*
 * Serializable record of one place: country code and name, province, city, two address lines, zip
 * code, a local name, latitude and longitude, numeric ids (id, dbId, zoneId, lbsCode) and a
 * division string. Values are set either all at once through the long constructor or one by one
 * through setters, none of which check or normalize their input.
 */
package cn.sylato.bean;

import java.io.Serializable;

public class LocalInfo implements Serializable {
    private String country_code;
    private String province;
    private String city;
    private String addr_1;
    private String addr_2;
    private String zip_code;
    private String localName;
    private String countryName;
    /**
     * Starts at 0 with the no-arg constructor; the long constructor overwrites it.
     */
    private int id = 0;
    private long dbId;
    private int zoneId;
    /**
     * Doubles default to 0.0, so an instance built without coordinates reports 0.0, 0.0 rather
     * than an absent value.
     */
    private double latitude;
    private double longitude;
    /**
     * division is the one field the long constructor does not take. Only setDivision assigns it,
     * so it stays null unless set.
     */
    private String division;
    private int lbsCode;

    public LocalInfo() {
    }



    /**
     * Parameter order differs from field order: dbId comes first, lbsCode last, and latitude and
     * longitude sit between zoneId and lbsCode. Several neighbouring parameters share the type
     * String or int, so swapping two of them still compiles; callers must follow this order.
     */
    public LocalInfo(long dbId,String country_code, String province, String city,
                     String addr_1, String addr_2, String zip_code,
                     String localName, String countryName, int id, int zoneId,double latitude,double longitude,int lbsCode) {
        this.dbId = dbId;
        this.addr_1 = addr_1;
        this.addr_2 = addr_2;
        this.zip_code = zip_code;
        this.city = city;
        this.province = province;
        this.country_code = country_code;
        this.localName = localName;
        this.countryName = countryName;
        this.id = id;
        this.zoneId = zoneId;
        this.latitude=latitude;
        this.longitude=longitude;
        this.lbsCode=lbsCode;
    }

    public long getDbId() {
        return dbId;
    }

    public void setDbId(long dbId) {
        this.dbId = dbId;
    }

    public int getZoneId() {
        return zoneId;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getLocalName() {
        return localName;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public String getAddr_2() {
        return addr_2;
    }

    public void setAddr_2(String addr_2) {
        this.addr_2 = addr_2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getZip_code() {
        return zip_code;
    }

    public void setZip_code(String zip_code) {
        this.zip_code = zip_code;
    }

    public String getAddr_1() {
        return addr_1;
    }

    public void setAddr_1(String addr_1) {
        this.addr_1 = addr_1;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public int getLbsCode() {
        return lbsCode;
    }

    public void setLbsCode(int lbsCode) {
        this.lbsCode = lbsCode;
    }

    /**
     * Includes all fifteen fields, dbId and division among them.
     */
    @Override
    public String toString() {
        return "LocalInfo{" +
                "country_code='" + country_code + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", addr_1='" + addr_1 + '\'' +
                ", addr_2='" + addr_2 + '\'' +
                ", zip_code='" + zip_code + '\'' +
                ", localName='" + localName + '\'' +
                ", countryName='" + countryName + '\'' +
                ", id=" + id +
                ", dbId=" + dbId +
                ", zoneId=" + zoneId +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", division='" + division + '\'' +
                ", lbsCode=" + lbsCode +
                '}';
    }
}

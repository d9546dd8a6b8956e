/*
 * Reverse-geocoding result: a formatted address, its components from country and administrative
 * levels down to locality, sublocality, route and premise, and the result's language.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ReverseGeocodeInfo {
    public String formatted_address;
    public String country;
    public String language;
    public String administrative_area_level_2;
    public String administrative_area_level_1;
    public String locality;
    public String sublocality;
    public String route;
    public String premise;
}

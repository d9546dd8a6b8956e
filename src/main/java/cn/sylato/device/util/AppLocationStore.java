/*
 * Persists the last known coordinates and the country resolved for them in a private
 * SharedPreferences file, and turns country names and codes into normalized two-letter codes.
 * Coordinates are stored as raw long bits so doubles round-trip exactly. Changing them clears the
 * stored country, and saveCountryIfCurrent writes a country only while the coordinates it was
 * looked up for are still the stored ones, so a late lookup for an old position is dropped.
 * Snapshot reads all keys in one pass, and the read and write methods synchronize on the class.
 */
package cn.sylato.device.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.sylato.device.R;
import cn.sylato.util.DebugCountryCode;
import cn.sylato.util.UbiaUtil;

import java.util.Locale;

public final class AppLocationStore {
    private static final String FILE = "app_device_location";
    private AppLocationStore() {}
    private static SharedPreferences prefs(Context c){
        return c.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
    public static synchronized Snapshot read(Context c){return new Snapshot(prefs(c));}
    public static synchronized void saveCoordinates(Context c, double lat, double lng){
        saveCoordinates(c, lat, lng, System.currentTimeMillis());
    }
    public static synchronized void saveCoordinates(
            Context c, double lat, double lng, long changedAt){
        // Invalid input is ignored and leaves the previously stored coordinates in place.
        if(!validCoordinates(lat, lng))
            return;
        Snapshot before=read(c);
        // Identical coordinates leave both the country and location_time untouched; the NaN
        // defaults of an empty store never compare equal, so the first valid save always writes.
        if(before.latitude != lat || before.longitude != lng){
            SharedPreferences.Editor e=prefs(c).edit();
            // The stored country described the old position, so it is cleared in the same edit
            // that stores the new one.
            e.remove("country_iso").remove("country_name")
                    .remove("country_index").remove("country_time");
            e.putLong("latitude",Double.doubleToLongBits(lat))
                    .putLong("longitude",Double.doubleToLongBits(lng))
                    .putLong("location_time",changedAt).apply();
        }
    }
    public static synchronized void saveCountryIfCurrent(
            Context c, double lat, double lng, String iso){
        String code=normalizeCountry(iso);
        Snapshot current=read(c);
        // Writes only a valid code for coordinates still stored exactly as given, and skips the
        // write when that code is already saved.
        if(code.isEmpty() || !current.hasCoordinates()
                || current.latitude != lat || current.longitude != lng
                || code.equals(current.countryIso)) return;
        String[] codes=c.getResources()
                .getStringArray(R.array.country_code_list);
        String[] names=c.getResources()
                .getStringArray(R.array.country_name_list);
        int idx=-1;
        // Case-insensitive search of country_code_list; idx stays -1 when the code is not listed.
        for(int i=0;i<codes.length;i++) if(code.equalsIgnoreCase(codes[i])){
            idx=i;break;
        }
        // The name comes from country_name_list at the same index when available; otherwise it is
        // the locale display name, and index -1 is stored.
        String name=idx>=0&&idx<names.length ? names[idx]
                : new Locale("",code).getDisplayCountry(Locale.getDefault());
        prefs(c).edit().putString("country_iso",code)
                .putString("country_name",name).putInt("country_index",idx)
                .putLong("country_time",System.currentTimeMillis()).apply();
    }
    public static String countryFromName(Context c,String name){
        if(name==null||name.trim().isEmpty()) return "";
        String n=name.trim();
        if("中国".equals(n)||"China".equalsIgnoreCase(n)) return "CN";
        // Input that is already a two-letter code is returned normalized, without a resource
        // lookup.
        String existing=normalizeCountry(n);
        if(!existing.isEmpty()) return existing;
        String[] codes=c.getResources()
                .getStringArray(R.array.country_code_list);
        String[] names=c.getResources()
                .getStringArray(R.array.country_name_list);
        for(int i=0;i<codes.length;i++){
            Locale l=new Locale("",codes[i]);
            // Matches the resource name or the English, Chinese or default-locale display name,
            // and returns the first code in list order that matches.
            if((i<names.length&&n.equalsIgnoreCase(names[i]))||
                    n.equalsIgnoreCase(l.getDisplayCountry(Locale.ENGLISH))||
                    n.equalsIgnoreCase(l.getDisplayCountry(Locale.CHINESE))||
                    n.equalsIgnoreCase(l.getDisplayCountry(Locale.getDefault()))){
                return codes[i];
            }
        }
        return "";
    }
    public static String regionCountryForRequest(Context c){
        Snapshot s=read(c);
        // A stored country counts only while the snapshot needs no refresh; otherwise the device
        // region is tried, but only when DebugCountryCode.get() is null, and a RuntimeException
        // there leaves it empty.
        String iso=s.needsRefresh()?"":s.countryIso;
        if(iso.isEmpty()&&DebugCountryCode.get()==null){
            try{iso=UbiaUtil.getRegionCode();}catch(RuntimeException ignored){iso="";}
        }
        // The result passes through DeviceAddCountryPolicy as the app country and then
        // DebugCountryCode.resolve, and is normalized last, so it is either a two-letter code or
        // empty.
        return normalizeCountry(DebugCountryCode.resolve(
                DeviceAddCountryPolicy.resolve(null,iso,"")));
    }
    public static boolean validCoordinates(double lat,double lng){
        return !Double.isNaN(lat)&&!Double.isNaN(lng)
                &&lat>=-90&&lat<=90&&lng>=-180&&lng<=180
                &&(lat!=0||lng!=0);
    }
    public static boolean needsLocationRefresh(
            double lat,double lng,String iso){
        return !validCoordinates(lat,lng)||normalizeCountry(iso).isEmpty();
    }
    public static String normalizeCountry(String iso){
        String value=iso==null?"":iso.trim().toUpperCase(Locale.US);
        // For example, " us " becomes "US", while "USA" or "U1" become "".
        return value.matches("[A-Z]{2}")?value:"";
    }
    public static final class Snapshot {
        public final double latitude,longitude;
        public final long locationTime,countryTime;
        public final String countryIso,countryName;
        public final int countryIndex,lbsCode;
        public final String countryCodeHex;
        private Snapshot(SharedPreferences p){
            // A missing key yields NaN, so hasCoordinates is false for an empty store.
            latitude=Double.longBitsToDouble(p.getLong(
                    "latitude",Double.doubleToLongBits(Double.NaN)));
            longitude=Double.longBitsToDouble(p.getLong(
                    "longitude",Double.doubleToLongBits(Double.NaN)));
            locationTime=p.getLong("location_time",0);
            countryTime=p.getLong("country_time",0);
            countryIso=normalizeCountry(p.getString("country_iso",""));
            countryName=p.getString("country_name","");
            countryIndex=p.getInt("country_index",-1);
            // lbsCode is the list index plus one, e.g. index 9 gives 10 and hex "A"; a missing
            // index gives -1 and an empty hex string.
            lbsCode=countryIndex>=0?countryIndex+1:-1;
            countryCodeHex=lbsCode>=0
                    ?Integer.toHexString(lbsCode).toUpperCase(Locale.US):"";
        }
        public boolean hasCoordinates(){
            return validCoordinates(latitude,longitude);
        }
        public boolean needsRefresh(){
            return needsLocationRefresh(latitude,longitude,countryIso);
        }
    }
}

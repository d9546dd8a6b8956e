/*
 * Describes one version entry: version string, file name, md5, size, type codes, flags and
 * description text.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_VersionResultItem {
    public String version;
    public String filename;
    public String md5;
    public Long file_size;
    public Long file_type;
    public Boolean is_newer_verison;
    public Boolean is_required;
    public String dsc;
    public Long type;
}

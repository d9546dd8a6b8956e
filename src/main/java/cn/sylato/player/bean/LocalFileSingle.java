/*
 * Describes one local file by its path, name, date, time text, type and a sort key, all kept as
 * strings. The type and name have no setters, and the type is final, so both are fixed at
 * construction. The other fields are package-private and can also be changed directly by classes
 * in this package.
 */
package cn.sylato.player.bean;

public class LocalFileSingle {

    /**
     * 文件完整路径
     */
    String fullPath;

    /**
     * 文件名
     */
    String fileName;

    /**
     * 日期
     */
    String date;

    /**
     * 时间描述
     */
    String timeDesc;
    /**
     * 文件类型
     */
    private final String localSingleFileType;
    /**
     * A raw time string kept for ordering files. toString leaves it out.
     */
    String timeOriginForSort;

    /**
     * The arguments are stored as given, without checks, so any of them may be null.
     */
    public LocalFileSingle(String fullPath, String fileName, String date,
                           String timeDesc, String localSingleFileType, String timeOriginForSort) {
        this.fullPath = fullPath;
        this.fileName = fileName;
        this.date = date;
        this.timeDesc = timeDesc;
        this.localSingleFileType = localSingleFileType;
        this.timeOriginForSort = timeOriginForSort;
    }

    public String getDate() {
        return date;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFullPath() {
        return fullPath;
    }

    public String getLocalSingleFileType() {
        return localSingleFileType;
    }

    public String getTimeDesc() {
        return timeDesc;
    }

    public String getTimeOriginForSort() {
        return timeOriginForSort;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    public void setTimeDesc(String timeDesc) {
        this.timeDesc = timeDesc;
    }

    /**
     * Lists every field except timeOriginForSort, for logging.
     */
    @Override
    public String toString() {
        return "LocalFileSingle{" +
                "date='" + date + '\'' +
                ", localSingleFileType='" + localSingleFileType + '\'' +
                ", fullPath='" + fullPath + '\'' +
                ", fileName='" + fileName + '\'' +
                ", timeDesc='" + timeDesc + '\'' +
                '}';
    }
}

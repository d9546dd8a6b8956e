/*
 * Holds one recorded event's metadata together with its per-item playback and download state, and
 * moves it between Android components through Parcel. The Parcel constructor and writeToParcel
 * must handle fields in exactly the same sequence, or every later field is read from the wrong
 * bytes. Thumbnail is the only instance field never written to the parcel, so it arrives null
 * after unparceling. checkExist fills the local-copy flag and file name from a FileDB lookup,
 * while isExist tests any path on disk without touching the instance.
 */
package cn.sylato.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.cysatec.database.FileDB;
import com.blankj.utilcode.util.LogUtils;

import java.io.File;
import java.io.Serializable;

public class EventResult implements Serializable,Parcelable {
    /**
     * File type codes that are compared with fileType and with the eventFileType argument of
     * checkExist; only FILE_TYPE_BIG_PICTURE changes the extension that checkExist searches for.
     */
    public static int FILE_TYPE_VIDEO = 1;
    public static int FILE_TYPE_THUMBNAIL = 2;
    public static int FILE_TYPE_BIG_PICTURE = 3;
    public static int FILE_TYPE_VIDEO_SUPER_HD = 4;
    public static int FILE_TYPE_8MP_PIC = 6;
    public final static String CARD_VIDEO_SUPER_HD = "SuperHD";

    /**
     * download type
     */
    public static int DOWNLOAD_TYPE_DCIM = 0;
    /**
     * Codes for downloadType: 0 places the download in DCIM and 1 places it in the cache.
     */
    public static int DOWNLOAD_TYPE_CACHE = 1;
    private static final String TAG = "EventResult";
    private String devName;
    private int downloadProgress = 0;//下载进度
    /**
     * Starts at -1 rather than 0, so a speed that has never been reported can be told apart from a
     * measured zero.
     */
    private int downloadSpeed = -1;
    private boolean isDownloadFinish = false;//是否存到本地相册
    private boolean isDownloading = false;//是否正在下载
    private String eventType;
    private String status;
    private String displayTime;
    private int length;
    private String fileName;
    private int offset;
    /**
     * Kept as a short but carried through the parcel as an int; see the cast in the Parcel
     * constructor.
     */
    private short index;
    private int size;
    private boolean isExistDCIM;//本地相册是否存在
    /**
     * Held in memory only: writeToParcel skips it and toString prints the Bitmap object's own
     * string.
     */
    private Bitmap thumbnail;
    private String thumbnailName;
    private int fileType; // 内存卡上的资源文件，1：视频，2：小图，3：大图
    private String md5;
    private String fileLocalPath;
    private int downloadType; // 0：下载到dcim，1：下载到cache下

    private boolean isPlay;
    private boolean isPlaying;
    private boolean isNeedDrivingCarModeClickToast;//是否显示车载回放开关+点击提示
    /**
     * getEndTime derives the end from stTime plus length, so both must use the same unit.
     */
    private int stTime, position;
    private boolean hasQueriedDownload = false; // 是否已经查询下载
    /**
     * Raw byte values that are parceled with writeByte and readByte and are never converted to the
     * eventType and status strings.
     */
    private byte srcEvent, srcStatus;


    /**
     * Fields keep their declared defaults here, so downloadSpeed is -1 and downloadProgress is 0
     * until set.
     */
    public EventResult() {
    }

    /**
     * Reads fields in the order writeToParcel wrote them; adding, removing or moving a field on
     * one side only breaks every field after it.
     */
    public EventResult(Parcel in) {
        eventType = in.readString();
        status = in.readString();
        displayTime = in.readString();
        stTime = in.readInt();
        length = in.readInt();
        devName = in.readString();
        fileName = in.readString();
        offset = in.readInt();
        // writeToParcel widens index to an int, so narrowing it back restores the original short;
        // for example, -5 makes the round trip unchanged.
        index = (short) in.readInt();
        size = in.readInt();
        isExistDCIM = in.readByte() != 0;
        thumbnailName = in.readString();
        fileType = in.readInt();
        md5 = in.readString();
        fileLocalPath = in.readString();
        downloadType = in.readInt();
        isPlay = in.readByte() != 0;
        isPlaying = in.readByte() != 0;
        isNeedDrivingCarModeClickToast = in.readByte() != 0;
        position = in.readInt();
        downloadProgress = in.readInt();
        isDownloadFinish = in.readByte() != 0;
        isDownloading = in.readByte() != 0;
        downloadSpeed = in.readInt();
        hasQueriedDownload = in.readByte() != 0;


        // Android's writeByteArray and createByteArray preserve a null array as null, so the
        // payload does not have to be set before parceling.
        data = in.createByteArray();

        srcEvent = in.readByte();
        srcStatus = in.readByte();

    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * Raw payload bytes; toString leaves them out, and they are parceled between
     * hasQueriedDownload and srcEvent.
     */
    private byte[] data;

    /**
     * Required by Parcelable; it rebuilds instances through the Parcel constructor, and newArray
     * sizes arrays for typed unparceling.
     */
    public static final Creator<EventResult> CREATOR = new Creator<EventResult>() {
        @Override
        public EventResult createFromParcel(Parcel in) {
            return new EventResult(in);
        }

        @Override
        public EventResult[] newArray(int size) {
            return new EventResult[size];
        }
    };

    /**
     * Depends only on its argument, not on this event's fileName or fileLocalPath; it reports
     * whether that path currently exists on disk.
     */
    public boolean isExist(String fileName) {
        File file = new File(fileName);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }

    }

    public boolean isExistSystemDCIM() {
        return isExistDCIM;
    }

    /**
     * Logs every change so that updates to the local-copy flag, including those made by
     * checkExist, show up in the debug log.
     */
    public void setExistSystemDCIM(boolean existSystemDCIM) {
        LogUtils.dTag(TAG, "setExistSystemDCIM " + existSystemDCIM);
        isExistDCIM = existSystemDCIM;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Adds the length to the start, so stTime 100 with length 30 gives 130; the int sum can
     * overflow if both values are near Integer.MAX_VALUE.
     */
    public int getEndTime() {
        return stTime + length;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public short getIndex() {
        return index;
    }

    public void setIndex(short index) {
        this.index = index;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getThumbnailName() {
        return thumbnailName;
    }

    public void setThumbnailName(String thumbnailName) {
        this.thumbnailName = thumbnailName;
    }

    public int getStTime() {
        return stTime;
    }

    public void setStTime(int stTime) {
        this.stTime = stTime;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getFileLocalPath() {
        return fileLocalPath;
    }

    public void setFileLocalPath(String fileLocalPath) {
        this.fileLocalPath = fileLocalPath;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public boolean isDownloadFinish() {
        return isDownloadFinish;
    }

    public void setDownloadFinish(boolean downloadFinish) {
        isDownloadFinish = downloadFinish;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public int getDownloadSpeed() {
        return downloadSpeed;
    }

    public void setDownloadSpeed(int downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    public boolean isNeedDrivingCarModeClickToast() {
        return isNeedDrivingCarModeClickToast;
    }

    public void setIsNeedDrivingCarModeClickToast(boolean isNeedDrivingCarModeClickToast) {
        this.isNeedDrivingCarModeClickToast = isNeedDrivingCarModeClickToast;
    }

    public boolean hasQueriedDownload() {
        return hasQueriedDownload;
    }

    public void setHasQueriedDownload(boolean hasQueriedDownload) {
        this.hasQueriedDownload = hasQueriedDownload;
    }

    public byte getSrcEvent() {
        return srcEvent;
    }

    public void setSrcEvent(byte srcEvent) {
        this.srcEvent = srcEvent;
    }

    public byte getSrcStatus() {
        return srcStatus;
    }

    public void setSrcStatus(byte srcStatus) {
        this.srcStatus = srcStatus;
    }

    @Override
    public String toString() {
        return "EventResult{" +
                "event='" + eventType + '\'' +
                ", status='" + status + '\'' +
                ", displayTime='" + displayTime + '\'' +
                ", isNeedDrivingCarModeClickToast=" + isNeedDrivingCarModeClickToast +
                ", stTime=" + stTime +
                ", length=" + length +
                ", devName='" + devName + '\'' +
                ", fileName='" + fileName + '\'' +
                ", offset=" + offset +
                ", index=" + index +
                ", size=" + size +
                ", isExistDCIM=" + isExistDCIM +
                ", thumbnail=" + thumbnail +
                ", thumbnailName='" + thumbnailName + '\'' +
                ", fileType=" + fileType +
                ", md5='" + md5 + '\'' +
                ", fileLocalPath='" + fileLocalPath + '\'' +
                ", downloadType=" + downloadType +
                ", isPlay=" + isPlay +
                ", isPlaying=" + isPlaying +
                ", position=" + position +
                ", downloadProgress=" + downloadProgress +
                ", isDownloadFinish=" + isDownloadFinish +
                ", isDownloading=" + isDownloading +
                ", downloadSpeed=" + downloadSpeed +
                ", hasQueriedDownload=" + hasQueriedDownload +
                ", srcEvent=" + srcEvent +
                ", srcStatus=" + srcStatus +
                '}';
    }

    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must stay identical to the read order in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eventType);
        dest.writeString(status);
        dest.writeString(displayTime);
        dest.writeInt(stTime);
        dest.writeInt(length);
        dest.writeString(devName);
        dest.writeString(fileName);
        dest.writeInt(offset);
        // The short index is widened to an int; the reading side casts it back.
        dest.writeInt(index);
        dest.writeInt(size);
        dest.writeByte((byte) (isExistDCIM ? 1 : 0));
        dest.writeString(thumbnailName);
        dest.writeInt(fileType);
        dest.writeString(md5);
        dest.writeString(fileLocalPath);
        dest.writeInt(downloadType);
        dest.writeByte((byte) (isPlay ? 1 : 0));
        dest.writeByte((byte) (isPlaying ? 1 : 0));
        dest.writeByte((byte) (isNeedDrivingCarModeClickToast ? 1 : 0));
        dest.writeInt(position);
        dest.writeInt(downloadProgress);
        dest.writeByte((byte) (isDownloadFinish ? 1 : 0));
        dest.writeByte((byte) (isDownloading ? 1 : 0));
        dest.writeInt(downloadSpeed);
        dest.writeByte((byte) (hasQueriedDownload ? 1 : 0));

        // Written after the flags and before the two src bytes, which matches where the
        // constructor calls createByteArray.
        dest.writeByteArray(data);

        dest.writeByte(srcEvent);
        dest.writeByte(srcStatus);
    }

    /**
     * 如果数据库中有该文件，标记为已存在并保存文件名
     */
    public void checkExist(int eventFileType, long uid, com.cysatec.database.FileDB dao) {
        // Looks for an mp4 unless the type is FILE_TYPE_BIG_PICTURE, which switches to jpg;
        // thumbnail, super-HD and 8MP types therefore all search for mp4.
        String postfix = "mp4";
        if (eventFileType == EventResult.FILE_TYPE_BIG_PICTURE) {
            postfix = "jpg";
        }
        // The uid is turned into its decimal string as the lookup key, so uid 42 with type 3 calls
        // getFile("42", "jpg").
        String findName = dao.getFile(uid + "", postfix);
        // Only a match changes state, setting the flag and replacing fileName with the stored
        // name; a null result leaves the existing flag and name as they were, so a flag that was
        // already true is not cleared.
        if(findName != null){
                setExistSystemDCIM(true);
                setFileName(findName);
        }

    }
}

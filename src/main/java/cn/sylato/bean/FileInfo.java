/*
 * Holds the metadata and UI state of one recorded file so it can be passed between Android
 * components as a Parcelable: names and type, size, local and cloud locations, storage bucket and
 * endpoint, bird and animal labels with a confidence value, llm_title and llm_summary text, and
 * download, sync and playback flags. The Parcel constructor, which CREATOR calls, reads fields in
 * exactly the sequence writeToParcel writes them, so the two must change together. The thumbnails,
 * the OssService, relateEvent, deviceType and etUtc are not written, so a copy rebuilt from a
 * Parcel has them null or 0.
 */
package cn.sylato.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import cn.sylato.bean.json.CloudSaveListJsonBeanV2Result;
import cn.sylato.oss.OssService;

import java.util.Date;

/**
 * Parcelable is provided through the CREATOR field plus writeToParcel and describeContents. There
 * is no equals or hashCode, so two instances holding the same data compare by identity and are
 * treated as different keys in hash-based collections.
 */
public class FileInfo implements Parcelable {
    private String uid;
    private String itemId;
    /**
     * The String fields initialized to "" are non-null only in an instance built with the no-arg
     * constructor. The Parcel constructor overwrites them with whatever the sender wrote, which
     * can be null.
     */
    private String displayName = "";
    private String deviceName;
    private String fileName = "";
    private String fileType = "";
    private long fileSize;
    private String fileCloudPath = "";
    private String fileCloudHdImageUrl = "";
    private String fileTriggerType = "";
    private Date recordTime;
    private long timestamp;
    private String realName;
    private int index;
    private int cloud;
    private String duration;
    private String provider;
    private int gnss;
    /**
     * Not parceled: after a Parcel round trip this is null even if the sender had set it.
     */
    private CloudSaveListJsonBeanV2Result.CloudSaveListJsonBeanV2RelateEvent relateEvent;

    /**
     * These bitmaps live in memory only; writeToParcel skips both, so they come back null in any
     * copy rebuilt from a Parcel.
     */
    private Bitmap thumbnailHdImg;
    private Bitmap thumbnailImg;

    /**
     * Package-private rather than private, so other classes in cn.sylato.bean can read and write
     * these directly. Outside the package, bucket_name is reached through getBucket and setBucket.
     */
    String bucket_name;
    String end_point;
    OssService oss;
    int status;
    String uuid;
    int cp;
    private int timeDiff;
    private String birdName;
    private String birdWikiUrl;
    private String AiFlagString;
    private String birdTag;
    /**
     * Boxed so it can be null; writeToParcel uses writeValue, which lets null survive the round
     * trip.
     */
    private Integer confidence;
    private String confidence_level;
    private String cloud_image_url;
    private int downloadProgress;
    private int downloadDCIMStatus;
    /**
     * Codes for downloadDCIMStatus. Its setter does not check against them, so any int can be
     * stored there.
     */
    public static final int DOWNLOAD_DCIM_STATUS_NO = 0;
    public static final int DOWNLOAD_DCIM_STATUS_ING = 1;
    public static final int DOWNLOAD_DCIM_STATUS_END = 2;
    private boolean isPlay;
    private boolean isPlaying;

    private int vrexttype;

    private int split_view;

    private int incar;

    /**
     * Starts at -1 in a new instance, while every other int field starts at 0. A Parcel copy keeps
     * whatever value the sender held.
     */
    private int positionInMyDevice = -1;

    private String fileLocatUri = "";
    private String fileLocatPath = "";
    private String fileLocatTempPath = "";
    private int fileTimeLength = 0;
    private int syncState = 0;

    private boolean isBird;
    private boolean isAnimal;
    private  String llm_title,llm_summary;
    private boolean isCloudAvailable = false;

    /**
     * Not parceled and not printed by toString; a rebuilt copy has 0.
     */
    private int etUtc;

    public int getEtUtc() {
        return etUtc;
    }

    public void setEtUtc(int etUtc) {
        this.etUtc = etUtc;
    }

    /**
     * Leaves every field at its initializer or Java default: empty strings where initialized,
     * otherwise null, 0 or false, and -1 for positionInMyDevice.
     */
    public FileInfo() {
    }

    /**
     * Reads fields in the same sequence writeToParcel writes them. Parcel stores no field names,
     * so an extra, missing or swapped read shifts every later value and mixes up types. For
     * example, gnss is read fifth, straight after deviceName, matching its fifth place in
     * writeToParcel rather than its place among the field declarations.
     */
    public FileInfo(Parcel in) {
        uid = in.readString();
        itemId = in.readString();
        displayName = in.readString();
        deviceName = in.readString();
        gnss = in.readInt();
        fileName = in.readString();
        fileType = in.readString();
        fileSize = in.readLong();
        fileCloudPath = in.readString();
        fileCloudHdImageUrl = in.readString();
        fileTriggerType = in.readString();
        long tmpRecordTime = in.readLong();
        // -1 is the marker writeToParcel writes for a null recordTime. Any other value is taken as
        // milliseconds since the epoch, so 1700000000000 becomes new Date(1700000000000).
        recordTime = tmpRecordTime == -1 ? null : new Date(tmpRecordTime);
        timestamp = in.readLong();
        realName = in.readString();
        index = in.readInt();
        cloud = in.readInt();
        duration = in.readString();
        provider = in.readString();
        bucket_name = in.readString();
        end_point = in.readString();
        status = in.readInt();
        uuid = in.readString();
        cp = in.readInt();
        timeDiff = in.readInt();
        birdName = in.readString();
        birdWikiUrl = in.readString();
        AiFlagString = in.readString();
        birdTag = in.readString();
        // readValue returns null when null was written. The value is therefore cast to Integer and
        // kept boxed rather than unboxed to int, which would throw on null.
        confidence = (Integer) in.readValue(Integer.class.getClassLoader());
        confidence_level = in.readString();
        cloud_image_url = in.readString();
        downloadProgress = in.readInt();
        downloadDCIMStatus = in.readInt();
        // Booleans travel as one byte each, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        isPlay = in.readByte() != 0;
        isPlaying = in.readByte() != 0;
        vrexttype = in.readInt();
        split_view = in.readInt();
        incar = in.readInt();
        positionInMyDevice = in.readInt();
        fileLocatUri = in.readString();
        fileLocatPath = in.readString();
        fileLocatTempPath = in.readString();
        fileTimeLength = in.readInt();
        syncState = in.readInt();
        isBird = in.readByte() != 0;
        isAnimal = in.readByte() != 0;
        llm_title = in.readString();
        llm_summary = in.readString();
        isCloudAvailable = in.readByte() != 0;
    }

    /**
     * Android uses this to rebuild single instances and arrays from a Parcel; createFromParcel
     * delegates entirely to the Parcel constructor.
     */
    public static final Creator<FileInfo> CREATOR = new Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel in) {
            return new FileInfo(in);
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };

    public String getLlm_title() {
        return llm_title;
    }

    public void setLlm_title(String llm_title) {
        this.llm_title = llm_title;
    }

    public String getLlm_summary() {
        return llm_summary;
    }

    public void setLlm_summary(String llm_summary) {
        this.llm_summary = llm_summary;
    }

    public boolean isAnimal() {
        return isAnimal;
    }

    public void setIsAnimal(boolean animal) {
        isAnimal = animal;
    }

    public boolean isBird() {
        return isBird;
    }

    public void setIsBird(boolean bird) {
        isBird = bird;
    }


    public int getSyncState() {
        return syncState;
    }

    public void setSyncState(int syncState) {
        this.syncState = syncState;
    }

    public String getFileLocatUri() {
        return fileLocatUri;
    }

    public void setFileLocatUri(String fileLocatUri) {
        this.fileLocatUri = fileLocatUri;
    }

    public String getFileLocatPath() {
        return fileLocatPath;
    }

    public void setFileLocatPath(String fileLocatPath) {
        this.fileLocatPath = fileLocatPath;
    }

    public String getFileLocatTempPath() {
        return fileLocatTempPath;
    }

    public void setFileLocatTempPath(String fileLocatTempPath) {
        this.fileLocatTempPath = fileLocatTempPath;
    }

    public int getFileTimeLength() {
        return fileTimeLength;
    }

    public void setFileTimeLength(int fileTimeLength) {
        this.fileTimeLength = fileTimeLength;
    }

    public int getPositionInMyDevice() {
        return positionInMyDevice;
    }

    public void setPositionInMyDevice(int positionInMyDevice) {
        this.positionInMyDevice = positionInMyDevice;
    }

    public int getIncar() {
        return incar;
    }

    public void setIncar(int incar) {
        this.incar = incar;
    }

    public int getSplit_view() {
        return split_view;
    }

    public void setSplit_view(int split_view) {
        this.split_view = split_view;
    }

    public int getVrexttype() {
        return vrexttype;
    }

    public void setVrexttype(int vrexttype) {
        this.vrexttype = vrexttype;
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

    public int getDownloadDCIMStatus() {
        return downloadDCIMStatus;
    }

    public void setDownloadDCIMStatus(int downloadDCIMStatus) {
        this.downloadDCIMStatus = downloadDCIMStatus;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public String getCloud_image_url() {
        return cloud_image_url;
    }

    public void setCloud_image_url(String cloud_image_url) {
        this.cloud_image_url = cloud_image_url;
    }

    public String getConfidence_level() {
        return confidence_level;
    }

    public void setConfidence_level(String confidence_level) {
        this.confidence_level = confidence_level;
    }

    public Integer getConfidence() {
        return confidence;
    }

    public void setConfidence(Integer confidence) {
        this.confidence = confidence;
    }

    public String getBirdTag() {
        return birdTag;
    }

    public void setBirdTag(String birdTag) {
        this.birdTag = birdTag;
    }

    public String getAiFlagString() {
        return AiFlagString;
    }

    public void setAiFlagString(String aiFlagString) {
        AiFlagString = aiFlagString;
    }

    public String getBirdWikiUrl() {
        return birdWikiUrl;
    }

    public void setBirdWikiUrl(String birdWikiUrl) {
        this.birdWikiUrl = birdWikiUrl;
    }

    public String getBirdName() {
        return birdName;
    }

    public void setBirdName(String birdName) {
        this.birdName = birdName;
    }

    public int getTimeDiff() {
        return timeDiff;
    }

    public void setTimeDiff(int timeDiff) {
        this.timeDiff = timeDiff;
    }

    public int getCp() {
        return cp;
    }

    public void setCp(int cp) {
        this.cp = cp;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public OssService getOss() {
        return oss;
    }

    public void setOss(OssService oss) {
        this.oss = oss;
    }

    public String getEnd_point() {
        return end_point;
    }

    public void setEnd_point(String end_point) {
        this.end_point = end_point;
    }

    public String getBucket() {
        return bucket_name;
    }

    public void setBucket(String bucket) {
        this.bucket_name  = bucket;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    /**
     * Although declared among the accessors, this is an ordinary instance field. It is neither
     * parceled nor printed by toString.
     */
    private int deviceType;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public CloudSaveListJsonBeanV2Result.CloudSaveListJsonBeanV2RelateEvent getRelateEvent() {
        return relateEvent;
    }

    public void setRelateEvent(CloudSaveListJsonBeanV2Result.CloudSaveListJsonBeanV2RelateEvent relateEvent) {
        this.relateEvent = relateEvent;
    }

    public int getCloud() {
        return cloud;
    }

    public void setCloud(int cloud) {
        this.cloud = cloud;
    }

    /**
     * Read-only: no setter exists. The Parcel constructor is therefore the only code shown that
     * assigns realName, and it stays null in an instance built with the no-arg constructor.
     */
    public String getRealName() {
        return realName;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Stores the argument, named macAddress, into uid unchanged; getUid returns that same value.
     */
    public void setUid(String macAddress) {
        this.uid = macAddress;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public int getGnss() {
        return gnss;
    }

    public void setGnss(int gnss) {
        this.gnss = gnss;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileCloudPath() {
        return fileCloudPath;
    }

    public void setFileCloudPath(String fileCloudPath) {
        this.fileCloudPath = fileCloudPath;
    }

    public String getFileCloudHdImageUrl() {
        return fileCloudHdImageUrl;
    }

    public void setFileCloudHdImageUrl(String fileCloudHdImageUrl) {
        this.fileCloudHdImageUrl = fileCloudHdImageUrl;
    }

    public String getFileTriggerType() {
        return fileTriggerType;
    }

    public void setFileTriggerType(String fileTriggerType) {
        this.fileTriggerType = fileTriggerType;
    }

    public Date getRecordTime() {
        return recordTime;
    }
    /**
     * Stores the reference as given, so later changes to that Date object show up here. Null is
     * accepted and is parceled as -1.
     */
    public void setRecordTime(Date recordTime) {
        this.recordTime = recordTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public Bitmap getThumbnailHdImg() {
        return thumbnailHdImg;
    }

    public void setThumbnailHdImg(Bitmap thumbnailHdImg) {
        this.thumbnailHdImg = thumbnailHdImg;
    }

    public Bitmap getThumbnailImg() {
        return thumbnailImg;
    }

    public void setThumbnailImg(Bitmap thumbnailImg) {
        this.thumbnailImg = thumbnailImg;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public boolean isCloudAvailable() {
        return isCloudAvailable;
    }

    public void setIsCloudAvailable(boolean isCloudAvailable) {
        this.isCloudAvailable = isCloudAvailable;
    }

    /**
     * Prints most fields for logging. gnss, isPlaying, vrexttype, split_view, incar,
     * positionInMyDevice, isBird, isAnimal, llm_title, llm_summary, isCloudAvailable, relateEvent,
     * deviceType and etUtc are not included, and downloadDCIMStatus appears under the label
     * downloadStatus. Bitmaps and oss are shown through their own toString.
     */
    @Override
    public String toString() {
        return "FileInfo{" +
                "uid='" + uid + '\'' +
                ", itemId=" + itemId +
                ", thumbnailHdImg=" + thumbnailHdImg +
                ", thumbnailImg=" + thumbnailImg +
                ", displayName='" + displayName + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", fileName='" + fileName + '\'' +
                ", fileType='" + fileType + '\'' +
                ", fileSize=" + fileSize +
                ", fileCloudPath='" + fileCloudPath + '\'' +
                ", fileCloudHdImageUrl='" + fileCloudHdImageUrl + '\'' +
                ", fileTriggerType='" + fileTriggerType + '\'' +
                ", recordTime=" + recordTime +
                ", timestamp=" + timestamp +
                ", realName='" + realName + '\'' +
                ", index=" + index +
                ", cloud=" + cloud +
                ", duration='" + duration + '\'' +
                ", provider='" + provider + '\'' +
                ", bucket_name='" + bucket_name + '\'' +
                ", end_point='" + end_point + '\'' +
                ", oss=" + oss +
                ", status=" + status +
                ", uuid='" + uuid + '\'' +
                ", cp=" + cp +
                ", timeDiff=" + timeDiff +
                ", birdName='" + birdName + '\'' +
                ", birdWikiUrl='" + birdWikiUrl + '\'' +
                ", AiFlagString='" + AiFlagString + '\'' +
                ", birdTag='" + birdTag + '\'' +
                ", confidence=" + confidence +
                ", confidence_level='" + confidence_level + '\'' +
                ", cloud_image_url='" + cloud_image_url + '\'' +
                ", downloadProgress=" + downloadProgress +
                ", downloadStatus=" + downloadDCIMStatus +
                ", isPlay=" + isPlay +

                ", fileLocatUri='" + fileLocatUri + '\'' +
                ", fileLocatPath='" + fileLocatPath + '\'' +
                ", fileLocatTempPath='" + fileLocatTempPath + '\'' +
                ", fileTimeLength=" + fileTimeLength +
                ", syncState=" + syncState +
                '}';
    }

    /**
     * 0 declares that none of the written values are file descriptors.
     */
    public int describeContents() {
        return 0;
    }
    /**
     * Writes 49 values in the fixed order the Parcel constructor reads them; flags is not used.
     * Any field added here needs a matching read at the same position there, or every later read
     * is misaligned.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(uid);
        out.writeString(itemId);
        out.writeString(displayName);
        out.writeString(deviceName);
        out.writeInt(gnss);
        out.writeString(fileName);
        out.writeString(fileType);
        out.writeLong(fileSize);
        out.writeString(fileCloudPath);
        out.writeString(fileCloudHdImageUrl);
        out.writeString(fileTriggerType);
        // writeLong has no null form, so a null recordTime is encoded as -1, which the constructor
        // turns back into null.
        out.writeLong(recordTime != null ? recordTime.getTime() : -1);
        out.writeLong(timestamp);
        out.writeString(realName);
        out.writeInt(index);
        out.writeInt(cloud);
        out.writeString(duration);
        out.writeString(provider);
        out.writeString(bucket_name);
        out.writeString(end_point);
        out.writeInt(status);
        out.writeString(uuid);
        out.writeInt(cp);
        out.writeInt(timeDiff);
        out.writeString(birdName);
        out.writeString(birdWikiUrl);
        out.writeString(AiFlagString);
        out.writeString(birdTag);
        // writeValue records a type tag along with the value, so a null confidence is written and
        // read back as null instead of failing.
        out.writeValue(confidence);
        out.writeString(confidence_level);
        out.writeString(cloud_image_url);
        out.writeInt(downloadProgress);
        out.writeInt(downloadDCIMStatus);
        out.writeByte((byte) (isPlay ? 1 : 0));
        out.writeByte((byte) (isPlaying ? 1 : 0));
        out.writeInt(vrexttype);
        out.writeInt(split_view);
        out.writeInt(incar);
        out.writeInt(positionInMyDevice);
        out.writeString(fileLocatUri);
        out.writeString(fileLocatPath);
        out.writeString(fileLocatTempPath);
        out.writeInt(fileTimeLength);
        out.writeInt(syncState);
        out.writeByte((byte) (isBird ? 1 : 0));
        out.writeByte((byte) (isAnimal ? 1 : 0));
        out.writeString(llm_title);
        out.writeString(llm_summary);
        // This is the last value written; the constructor's final read must be this same boolean
        // for the two to stay aligned.
        out.writeByte((byte) (isCloudAvailable ? 1 : 0));

    }
}

/*
 * Decodes one batch of GPS records. A 12-byte header is followed by 24-byte items, which are read
 * until fewer than 24 bytes remain. The constructor runs parseFrom. Input that is null or shorter
 * than 12 bytes leaves the header fields at their defaults and items empty. The number of items
 * read depends only on the data length, not on count or total.
 */
package com.sylato.util.bean;

import com.sylato.IOTC.Packet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UBIA_IO_RECORD_GPS_RSP {
    private int channel;
    private byte IOProtoVer;
    private byte index ; //本次推送的文件序号
    private byte endflag ; //结束标志  0表示未结束 1表示结束
    private byte count ; //本次推送文件的个数
    private short total ; //GPS文件总的个数
    private byte[] reserved ;
    /**
     * The list is created once and parseFrom appends to it. Calling parseFrom again on the same
     * object overwrites the header fields but adds to the existing items.
     */
    private List<UBIA_IO_RECORD_GPS_ITEM> items = new ArrayList<>();
    public UBIA_IO_RECORD_GPS_RSP(byte[] data) {
        parseFrom(data);
    }
    public int getChannel() {
        return channel;
    }
    public byte getCount() {
        return count;
    }
    public byte getEndflag() {
        return endflag;
    }
    public byte getIOProtoVer() {
        return IOProtoVer;
    }
    public byte getIndex() {
        return index;
    }
    public List<UBIA_IO_RECORD_GPS_ITEM> getItems() {
        return items;
    }
    public byte[] getReserved() {
        return reserved;
    }
    public short getTotal() {
        return total;
    }
    public void parseFrom(byte[] data) {
        // 12 is the header width: 4 + 1 + 1 + 1 + 1 + 2 + 2.
        if(data==null||data.length<12)
            return;
        // i is the read cursor, and each field moves it forward by its width.
        int i = 0;
        channel = Packet.byteArrayToInt_Little(data, i);i+=4;
        IOProtoVer = data[i];i+=1;
        index = data[i];i+=1;
        endflag= data[i];i+=1;
        count= data[i];i+=1;
        total = Packet.byteArrayToShort_Little(data, i);i+=2;
        reserved = new byte[2];
        reserved[0]=data[i++];
        reserved[1]=data[i++];

        // Each item takes 4 + 8 + 8 + 4 = 24 bytes. With 60 bytes, items start at 12 and 36,
        // giving two items. With 59 bytes only one item fits, because 36 + 24 > 59, and the 23
        // trailing bytes are ignored.
        while(i+24<=data.length)
        {
            UBIA_IO_RECORD_GPS_ITEM item = new UBIA_IO_RECORD_GPS_ITEM();
            item.setTimestamp(Packet.byteArrayToInt_Little(data, i));i= i+4;
            // Arrays.copyOfRange makes a new 8-byte array for each coordinate.
            item.setLongitude(Arrays.copyOfRange(data, i, i+8));i= i+8;
            item.setLatitude( Arrays.copyOfRange(data, i, i+8));i= i+8;
            item.setLat_ns(data[i++]);
            item.setLon_we(data[i++]);
            item.setWithgps(data[i++]);
            item.setResv(data[i++]);
            items.add(item);
        }
    }
    @Override
    public String toString() {
        // Reports only the size of items, not their contents.
        return "UBIA_IO_RECORD_GPS_RSP{" +
                "channel=" + channel +
                ", IOProtoVer=" + IOProtoVer +
                ", index=" + index +
                ", endflag=" + endflag +
                ", count=" + count +
                ", total=" + total +
                ", reserved=" + Arrays.toString(reserved) +
                ", items count=" + items .size()+
                '}';
    }
}

/*
 * Describes one live channel for display: a cover int, channel and host names, audience count as
 * text, an address, and an optional picture and live id. Both constructors take address, channel
 * name, host name and audience first, with the cover int last. The second one also takes pic
 * before the cover.
 */
package cn.gz.iletao.model;

/**
 * LiveChannel
 */

public class LiveChannel {
    /**
     * Held as an int, separate from the pic String.
     */
    private int frontCover;//频道封面
    private String channelName;//频道名字
    private String zhuboName;//主播名字
    /**
     * Text, not a number, so it shows exactly as passed and can't be compared numerically without
     * parsing.
     */
    private String audienceAmount;//观众数量
    private String address;
    private String pic;
    private String liveId;

    /**
     * Leaves pic and liveId null.
     */
    public LiveChannel(String address,String channelName,String zhuboName,String audienceAmount,int frontCover){
        this.frontCover = frontCover;
        this.channelName = channelName;
        this.audienceAmount = audienceAmount;
        this.zhuboName = zhuboName;
        this.address = address;

    }
    /**
     * Sets everything except liveId, which only setLiveId fills.
     */
    public LiveChannel(String address,String channelName,String zhuboName,String audienceAmount,String pic,int frontCover){
        this.pic = pic;
        this.channelName = channelName;
        this.audienceAmount = audienceAmount;
        this.zhuboName = zhuboName;
        this.address = address;
        this.frontCover = frontCover;

    }
    public int getFrontCover() {
        return frontCover;
    }

    public void setFrontCover(int frontCover) {
        this.frontCover = frontCover;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getAudienceAmount() {
        return audienceAmount;
    }

    public void setAudienceAmount(String audienceAmount) {
        this.audienceAmount = audienceAmount;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZhuboName() {
        return zhuboName;
    }

    public void setZhuboName(String zhuboName) {
        this.zhuboName = zhuboName;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    @Override
    public String toString() {
        // Omits liveId, so two channels that differ only in live id print the same.
        return "LiveChannel{" +
                "frontCover=" + frontCover +
                ", channelName='" + channelName + '\'' +
                ", zhuboName='" + zhuboName + '\'' +
                ", audienceAmount='" + audienceAmount + '\'' +
                ", address='" + address + '\'' +
                ", pic='" + pic + '\'' +
                '}';
    }
}

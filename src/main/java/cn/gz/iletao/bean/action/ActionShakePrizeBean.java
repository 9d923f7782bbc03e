/*
 * Models a response of timestamp, success flag, code, message and one DataBean describing a single
 * prize result with piece, store and timing fields. Its DataBean resembles SpecialPrizeListBean in
 * PiecesTicketBean, but imgUrl, winResultId and winTime are Strings here where that class uses
 * Object, and pieceType is the other way round. The two are therefore not interchangeable and must
 * be copied field by field. All members are bare accessors with no validation.
 */
package cn.gz.iletao.bean.action;

/**
 * 抽奖
 */
public class ActionShakePrizeBean {

    private String timestamp;
    /**
     * Reads false when unset, indistinguishable from an explicit failure flag.
     */
    private boolean success;
    private String code;
    /**
     * Object-typed, so any value fits; check its runtime type before casting.
     */
    private Object msg;
    /**
     * Null until set; read the prize fields only after a null check.
     */
    private DataBean data;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Single prize record; fields default to null or 0 and are set independently, so no
     * combination of values is enforced.
     */
    public static class DataBean {

        private String imgUrl;
        private String prizeId;
        private String prizeName;
        /**
         * fromAdmin and special are ints, not booleans, so any value can be stored, not only 0 and
         * 1.
         */
        private int fromAdmin;
        private int special;
        /**
         * totalPiece, pieceIndex and obtainedNumber are independent ints with no bounds check
         * against each other.
         */
        private int totalPiece;
        private int pieceIndex;
        private String prizeType;
        /**
         * pieceType is Object here though prizeType beside it is a String, so reading it as text
         * needs a type check.
         */
        private Object pieceType;
        private String pieceImgUrl;
        /**
         * A String here, so it can be passed on without the cast its Object-typed counterpart in
         * PiecesTicketBean needs.
         */
        private String winResultId;
        private int obtainedNumber;
        private String storeName;
        /**
         * Object-typed while storeName and storeImgUrl are Strings, so numeric and text ids both
         * fit without conversion.
         */
        private Object storeId;
        private String storeImgUrl;
        /**
         * Awarding window times are raw Strings with no parsing or start-before-end check.
         */
        private String awardingEndTime;
        private String awardingStartTime;
        private String winTime;
        /**
         * Defaults to 0 when unset; the meaning of each status value is not defined in this class.
         */
        private int status;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getPrizeId() {
            return prizeId;
        }

        public void setPrizeId(String prizeId) {
            this.prizeId = prizeId;
        }

        public String getPrizeName() {
            return prizeName;
        }

        public void setPrizeName(String prizeName) {
            this.prizeName = prizeName;
        }

        public int getFromAdmin() {
            return fromAdmin;
        }

        public void setFromAdmin(int fromAdmin) {
            this.fromAdmin = fromAdmin;
        }

        public int getSpecial() {
            return special;
        }

        public void setSpecial(int special) {
            this.special = special;
        }

        public int getTotalPiece() {
            return totalPiece;
        }

        public void setTotalPiece(int totalPiece) {
            this.totalPiece = totalPiece;
        }

        public int getPieceIndex() {
            return pieceIndex;
        }

        public void setPieceIndex(int pieceIndex) {
            this.pieceIndex = pieceIndex;
        }

        public String getPrizeType() {
            return prizeType;
        }

        public void setPrizeType(String prizeType) {
            this.prizeType = prizeType;
        }

        public Object getPieceType() {
            return pieceType;
        }

        public void setPieceType(Object pieceType) {
            this.pieceType = pieceType;
        }

        public String getPieceImgUrl() {
            return pieceImgUrl;
        }

        public void setPieceImgUrl(String pieceImgUrl) {
            this.pieceImgUrl = pieceImgUrl;
        }

        public String getWinResultId() {
            return winResultId;
        }

        public void setWinResultId(String winResultId) {
            this.winResultId = winResultId;
        }

        public int getObtainedNumber() {
            return obtainedNumber;
        }

        public void setObtainedNumber(int obtainedNumber) {
            this.obtainedNumber = obtainedNumber;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public Object getStoreId() {
            return storeId;
        }

        public void setStoreId(Object storeId) {
            this.storeId = storeId;
        }

        public String getStoreImgUrl() {
            return storeImgUrl;
        }

        public void setStoreImgUrl(String storeImgUrl) {
            this.storeImgUrl = storeImgUrl;
        }

        public String getAwardingEndTime() {
            return awardingEndTime;
        }

        public void setAwardingEndTime(String awardingEndTime) {
            this.awardingEndTime = awardingEndTime;
        }

        public String getAwardingStartTime() {
            return awardingStartTime;
        }

        public void setAwardingStartTime(String awardingStartTime) {
            this.awardingStartTime = awardingStartTime;
        }

        public String getWinTime() {
            return winTime;
        }

        public void setWinTime(String winTime) {
            this.winTime = winTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}

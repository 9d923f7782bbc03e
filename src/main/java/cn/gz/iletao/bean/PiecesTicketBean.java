/*
 * Models a response envelope of timestamp, success flag, code, message and a data payload; the
 * payload carries a piece total, two status flags and a list of prize entries. Each nested class
 * is static, so a DataBean or SpecialPrizeListBean can be built without an outer instance. Every
 * member is a bare getter and setter pair with no validation, copying or derived value. The class
 * does not implement Serializable, unlike MapIndoorStoreBean in this package.
 */
package cn.gz.iletao.bean;

import java.util.List;

/**
 * 碎片奖券bean
 */
public class PiecesTicketBean {

    private String timestamp;
    /**
     * Primitive boolean, so it reads false when never set, which cannot be told apart from an
     * explicit false.
     */
    private boolean success;
    /**
     * Kept as a String rather than a number, so codes must be compared with equals, since ==
     * checks identity.
     */
    private String code;
    /**
     * Typed as Object, so any value can be stored here; callers must check its runtime type before
     * casting.
     */
    private Object msg;
    /**
     * Null until set, so callers must null-check before reading the totals or the prize list.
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

    public static class DataBean {

        /**
         * complete and settled are independent flags; nothing here keeps them consistent with each
         * other or with totalPiece.
         */
        private boolean complete;
        private boolean settled;
        /**
         * Defaults to 0 when unset; SpecialPrizeListBean has its own totalPiece, and nothing here
         * ties the two together.
         */
        private int totalPiece;
        /**
         * May be null rather than empty when unset; the getter returns the stored reference
         * itself, so changes made through it are seen by every holder of that list.
         */
        private List<SpecialPrizeListBean> specialPrizeList;

        public int getTotalPiece() {
            return totalPiece;
        }

        public void setTotalPiece(int totalPiece) {
            this.totalPiece = totalPiece;
        }

        public boolean isComplete() {
            return complete;
        }

        public void setComplete(boolean complete) {
            this.complete = complete;
        }

        public boolean isSettled() {
            return settled;
        }

        public void setSettled(boolean settled) {
            this.settled = settled;
        }

        public List<SpecialPrizeListBean> getSpecialPrizeList() {
            return specialPrizeList;
        }

        public void setSpecialPrizeList(List<SpecialPrizeListBean> specialPrizeList) {
            this.specialPrizeList = specialPrizeList;
        }

        /**
         * One prize entry with piece data, store details, an awarding window held as Strings and a
         * status code; several fields are typed as Object and need a type check before use.
         */
        public static class SpecialPrizeListBean {

            /**
             * imgUrl is Object while pieceImgUrl and storeImgUrl are Strings, so only those two
             * can be read as text without a cast.
             */
            private Object imgUrl;
            private String prizeId;
            private String prizeName;
            private int fromAdmin;
            private int special;
            private int totalPiece;
            /**
             * Plain int with no range check against totalPiece; its base is not fixed by this
             * code.
             */
            private int pieceIndex;
            private String prizeType;
            private String pieceType;
            private String pieceImgUrl;
            private Object winResultId;
            private int obtainedNumber;
            private String storeName;
            private Object storeId;
            private String storeImgUrl;
            /**
             * Start and end times stay raw Strings; no parsing or ordering between them is
             * enforced here.
             */
            private String awardingEndTime;
            private String awardingStartTime;
            private Object winTime;
            /**
             * Defaults to 0 when unset; the meaning of each status value is not defined in this
             * class.
             */
            private int status;

            public Object getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(Object imgUrl) {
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

            public String getPieceType() {
                return pieceType;
            }

            public void setPieceType(String pieceType) {
                this.pieceType = pieceType;
            }

            public String getPieceImgUrl() {
                return pieceImgUrl;
            }

            public void setPieceImgUrl(String pieceImgUrl) {
                this.pieceImgUrl = pieceImgUrl;
            }

            public Object getWinResultId() {
                return winResultId;
            }

            public void setWinResultId(Object winResultId) {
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

            public Object getWinTime() {
                return winTime;
            }

            public void setWinTime(Object winTime) {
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
}

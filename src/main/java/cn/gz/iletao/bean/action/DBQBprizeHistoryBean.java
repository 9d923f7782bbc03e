/*
 * Models a paged response: the envelope holds timestamp, success flag, code, message and a
 * DataBean, which carries page number, page size, total and a list of ResultsBean prize records.
 * Only ResultsBean implements Serializable, so single records can go through Java serialization on
 * their own while the envelope and page objects cannot. Nested classes are static, and every
 * member is a plain getter and setter with no validation or derived value.
 */
package cn.gz.iletao.bean.action;

import java.io.Serializable;
import java.util.List;

public class DBQBprizeHistoryBean{

    /**
     * Timestamp kept as a String; no parsing is done here.
     */
    private String timestamp;
    /**
     * Reads false when unset, so a missing flag looks the same as a failure.
     */
    private boolean success;
    private String code;
    /**
     * Object-typed; check its runtime type before casting.
     */
    private Object msg;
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
         * pageNo, pageSize and total are stored as given; nothing checks that results holds at
         * most pageSize entries or that pageNo lies within the page count. For example, total 45
         * with pageSize 10 means 5 pages (45/10 rounded up), but no code here computes that.
         */
        private int pageNo;
        private int pageSize;
        private int total;
        /**
         * May be null rather than empty when unset; the getter hands back the stored list itself.
         */
        private List<ResultsBean> results;

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ResultsBean> getResults() {
            return results;
        }

        public void setResults(List<ResultsBean> results) {
            this.results = results;
        }

        /**
         * One prize history record; compared with ActionShakePrizeBean.DataBean it adds ownerPiece
         * and types prizeId and prizeName as Object, so those two need a type check before use as
         * text.
         */
        public static class ResultsBean implements Serializable {

            /**
             * imgUrl, prizeId and prizeName are Object-typed and hold whatever was stored,
             * including numbers or null, with no conversion.
             */
            private Object imgUrl;
            private Object prizeId;
            private Object prizeName;
            private int fromAdmin;
            private int special;
            /**
             * Nothing keeps ownerPiece within 0 to totalPiece; with int division 3/4 gives 0, and
             * totalPiece 0 throws ArithmeticException, so compute a progress ratio in floating
             * point with a zero check.
             */
            private int ownerPiece;
            private int totalPiece;
            private int pieceIndex;
            private String prizeType;
            /**
             * Object here while prizeType is a String.
             */
            private Object pieceType;
            private String pieceImgUrl;
            /**
             * obtainedNumber is stored separately from ownerPiece; no code links the two counts.
             */
            private int obtainedNumber;
            private String storeName;
            private Object storeId;
            private String storeImgUrl;
            /**
             * Awarding window times stay raw Strings with no parsing or ordering check.
             */
            private String awardingEndTime;
            private String awardingStartTime;
            /**
             * winResultId and winTime are Strings here, unlike the Object-typed versions in
             * PiecesTicketBean.
             */
            private String winResultId;
            private String winTime;
            /**
             * Defaults to 0 when unset; the meaning of each status value is not defined here.
             */
            private int status;

            public Object getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(Object imgUrl) {
                this.imgUrl = imgUrl;
            }

            public Object getPrizeId() {
                return prizeId;
            }

            public void setPrizeId(Object prizeId) {
                this.prizeId = prizeId;
            }

            public Object getPrizeName() {
                return prizeName;
            }

            public void setPrizeName(Object prizeName) {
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

            public int getOwnerPiece() {
                return ownerPiece;
            }

            public void setOwnerPiece(int ownerPiece) {
                this.ownerPiece = ownerPiece;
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

            public String getWinResultId() {
                return winResultId;
            }

            public void setWinResultId(String winResultId) {
                this.winResultId = winResultId;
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
}

/*
 * Models a prize-list reply in two shapes: a raw JSON string in result, or a parsed page in data
 * with paging numbers and a list of ResultsBean entries. A reader has to check which of the two
 * was filled, because nothing here converts one into the other. Each ResultsBean describes one
 * prize: its ids, name, type, images, store, piece counts and time window.
 */
package cn.gz.iletao.net.entity.response;

import cn.gz.iletao.net.entity.BaseResp;
import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's prizes (tickets). A ResultsBean is passed between screens under
 * "bean", so it is Serializable. The older program's "/api/ble/GameMyWinList" answers instead
 * with result, the JSON list of its wins (net.Win).
 */
public class GetPersonelWinListResp extends BaseResp {

    /**
     * Holds the list as unparsed JSON text, and the caller parses it itself. It has a getter only,
     * so only a parser that writes fields directly can fill it.
     */
    private String result;

    public String getResult() {
        return result;
    }

    /**
     * Stays null unless the reply carried a data object, so check it before reading the page.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One page of prizes. The paging numbers are plain ints copied from the reply, and nothing
     * here checks them against each other or against the size of results.
     */
    public static class DataBean {

        private int pageNo;
        private int pageSize;
        private int total;
        /**
         * May be null when the reply has no list. The getter returns this same list, so changes
         * made through it change the bean.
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
         * Every field is a String or an int, so default Java serialization covers the whole entry
         * with no extra code.
         */
        public static class ResultsBean implements Serializable {

            /**
             * An explicit id, so the serialized form does not depend on an id derived from the
             * class shape; change it only when the fields change incompatibly.
             */
            private static final long serialVersionUID = 1L;

            private String winResultId;
            private String prizeId;
            private String prizeName;
            /** "normal", "panorama", "piece" or "live". */
            private String prizeType;
            /**
             * An int flag that this class does not interpret; it is 0 when the reply omits it.
             */
            private int special;
            private String imgUrl;
            private String storeName;
            private String storeImgUrl;
            /**
             * ownerPiece and totalPiece are separate counts with no check that the first is at
             * most the second; showing them as, for example, 3/5 is left to the caller.
             */
            private int ownerPiece;
            private int totalPiece;
            private int obtainedNumber;
            /**
             * winTime and the awarding window are kept as strings with no date parsing, so their
             * format and time zone are whatever the reply sends.
             */
            private String winTime;
            private String awardingStartTime;
            private String awardingEndTime;

            public String getWinResultId() {
                return winResultId;
            }

            public void setWinResultId(String winResultId) {
                this.winResultId = winResultId;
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

            public String getPrizeType() {
                return prizeType;
            }

            public void setPrizeType(String prizeType) {
                this.prizeType = prizeType;
            }

            public int getSpecial() {
                return special;
            }

            public void setSpecial(int special) {
                this.special = special;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getStoreName() {
                return storeName;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            public String getStoreImgUrl() {
                return storeImgUrl;
            }

            public void setStoreImgUrl(String storeImgUrl) {
                this.storeImgUrl = storeImgUrl;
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

            public int getObtainedNumber() {
                return obtainedNumber;
            }

            public void setObtainedNumber(int obtainedNumber) {
                this.obtainedNumber = obtainedNumber;
            }

            public String getWinTime() {
                return winTime;
            }

            public void setWinTime(String winTime) {
                this.winTime = winTime;
            }

            public String getAwardingStartTime() {
                return awardingStartTime;
            }

            public void setAwardingStartTime(String awardingStartTime) {
                this.awardingStartTime = awardingStartTime;
            }

            public String getAwardingEndTime() {
                return awardingEndTime;
            }

            public void setAwardingEndTime(String awardingEndTime) {
                this.awardingEndTime = awardingEndTime;
            }
        }
    }
}

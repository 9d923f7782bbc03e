/*
 * Serializable response envelope whose DataBean describes one store's logo game: logo and
 * hidden-logo image URLs, a hide area, counts of pieces owned and in total, a completion flag,
 * prize details and a game id. The accessors store and return values without checks.
 */
package cn.gz.iletao.bean.action;

import java.io.Serializable;

/**
 * 全景门店logo
 */
public class PanoramaGameStoreLogoBean implements Serializable {

    private String timestamp;
    private boolean success;
    private String code;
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

        private String logoImgUrl;
        private String storeName;
        /**
         * Object-typed, so its structure is not fixed by this class; check the runtime type before
         * use.
         */
        private Object hideArea;
        /**
         * count is a separate int from totalPiece and ownerPiece; no code here relates them.
         */
        private int count;
        private int totalPiece;
        /**
         * Nothing keeps ownerPiece within 0 to totalPiece or ties it to hasComplete; for example,
         * ownerPiece 4 with totalPiece 4 can still carry hasComplete false.
         */
        private int ownerPiece;
        /**
         * The getter is named isHasComplete because the JavaBeans boolean is-prefix is applied to
         * a field that already starts with has.
         */
        private boolean hasComplete;
        /**
         * A String, so levels compare as text, not as numbers.
         */
        private String prizeLevel;
        private String prizeName;
        /**
         * Stored as a String, but getPrizeUrl declares Object, so a caller wanting text must cast
         * the result.
         */
        private String prizeUrl;
        private String gameId;
        private String hideLogoImgUrl;

        public String getGameId() {
            return gameId;
        }

        public void setGameId(String gameId) {
            this.gameId = gameId;
        }

        public boolean isHasComplete() {
            return hasComplete;
        }

        public void setHasComplete(boolean hasComplete) {
            this.hasComplete = hasComplete;
        }

        public String getLogoImgUrl() {
            return logoImgUrl;
        }

        public void setLogoImgUrl(String logoImgUrl) {
            this.logoImgUrl = logoImgUrl;
        }

        public String getHideLogoImgUrl() {
            return hideLogoImgUrl;
        }

        public void setHideLogoImgUrl(String hideLogoImgUrl) {
            this.hideLogoImgUrl = hideLogoImgUrl;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public Object getHideArea() {
            return hideArea;
        }

        public void setHideArea(Object hideArea) {
            this.hideArea = hideArea;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getTotalPiece() {
            return totalPiece;
        }

        public void setTotalPiece(int totalPiece) {
            this.totalPiece = totalPiece;
        }

        public int getOwnerPiece() {
            return ownerPiece;
        }

        public void setOwnerPiece(int ownerPiece) {
            this.ownerPiece = ownerPiece;
        }

        public String getPrizeLevel() {
            return prizeLevel;
        }

        public void setPrizeLevel(String prizeLevel) {
            this.prizeLevel = prizeLevel;
        }

        /**
         * The return type is wider than the field; casting the result back to String succeeds for
         * any non-null value because the field itself is declared String.
         */
        public Object getPrizeUrl() {
            return prizeUrl;
        }

        public void setPrizeUrl(String prizeUrl) {
            this.prizeUrl = prizeUrl;
        }

        public String getPrizeName() {
            return prizeName;
        }

        public void setPrizeName(String prizeName) {
            this.prizeName = prizeName;
        }
    }
}

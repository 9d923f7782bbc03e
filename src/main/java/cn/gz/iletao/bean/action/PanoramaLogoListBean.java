/*
 * Nests a finished game's result as data holding gameTime and logoList; each logo entry pairs
 * logoImgUrl with a hasComplete flag, and all members are plain getters and setters.
 */
package cn.gz.iletao.bean.action;

import java.util.List;

/**
 * Result of a finished panorama game: its duration in seconds and the store logos
 * (pieces) found, in slot order.
 */
public class PanoramaLogoListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An int, so an unset duration reads as 0 rather than null.
         */
        private int gameTime;
        private List<LogoListBean> logoList;

        public int getGameTime() {
            return gameTime;
        }

        public void setGameTime(int gameTime) {
            this.gameTime = gameTime;
        }

        public List<LogoListBean> getLogoList() {
            return logoList;
        }

        public void setLogoList(List<LogoListBean> logoList) {
            this.logoList = logoList;
        }

        public static class LogoListBean {

            private String logoImgUrl;
            /**
             * A primitive boolean read through isHasComplete, so a logo without this value reads
             * as not complete.
             */
            private boolean hasComplete;

            public String getLogoImgUrl() {
                return logoImgUrl;
            }

            public void setLogoImgUrl(String logoImgUrl) {
                this.logoImgUrl = logoImgUrl;
            }

            public boolean isHasComplete() {
                return hasComplete;
            }

            public void setHasComplete(boolean hasComplete) {
                this.hasComplete = hasComplete;
            }
        }
    }
}

/*
 * Nests a page of winners as data and then results; each winner entry holds nickName, prizeName
 * and winTime, all as Strings with plain getters and setters.
 */
package cn.gz.iletao.bean.action;

import java.util.List;

/**
 * One page of the winners list of the on-site lottery.
 */
public class WinningListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until setResults runs; getResults returns this same list, so changes made through
         * it alter this bean's contents.
         */
        private List<ResultsBean> results;

        public List<ResultsBean> getResults() {
            return results;
        }

        public void setResults(List<ResultsBean> results) {
            this.results = results;
        }

        public static class ResultsBean {

            private String nickName;
            private String prizeName;
            /**
             * winTime stays a String, so this class does no date parsing, ordering or time zone
             * handling.
             */
            private String winTime;

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getPrizeName() {
                return prizeName;
            }

            public void setPrizeName(String prizeName) {
                this.prizeName = prizeName;
            }

            public String getWinTime() {
                return winTime;
            }

            public void setWinTime(String winTime) {
                this.winTime = winTime;
            }
        }
    }
}

/*
 * Wraps a page of area TV videos in two levels, data and then results, so callers reach an entry
 * through getData().getResults(). Every field is read and written only through a plain getter and
 * setter, with no checks or copying. Only the innermost entry type is Serializable and the
 * wrappers are not, so single entries can go into an extra but a whole page cannot.
 */
package cn.gz.iletao.bean.action;

import java.io.Serializable;
import java.util.List;

/**
 * One page of area TV videos. A ResultsBean is passed to the player screens under the
 * extra "bean", so it is Serializable.
 */
public class AreaTvBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ResultsBean> results;

        public List<ResultsBean> getResults() {
            return results;
        }

        public void setResults(List<ResultsBean> results) {
            this.results = results;
        }

        public static class ResultsBean implements Serializable {

            /**
             * An explicit version id, so serialization does not rely on a computed id that shifts
             * whenever the members change.
             */
            private static final long serialVersionUID = 1L;

            private String id;
            private String name;
            /** "panorama" for a 360° video, otherwise a normal video. */
            private String type;
            private String tvUrl;
            private String imgUrl;
            /**
             * followNum and times are primitive ints, so an entry that was never given them reads
             * as 0, not null.
             */
            private int followNum;
            private int times;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Returned as stored and null until set, so compare it as "panorama".equals(getType())
             * rather than calling a method on the result.
             */
            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTvUrl() {
                return tvUrl;
            }

            public void setTvUrl(String tvUrl) {
                this.tvUrl = tvUrl;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public int getFollowNum() {
                return followNum;
            }

            public void setFollowNum(int followNum) {
                this.followNum = followNum;
            }

            public int getTimes() {
                return times;
            }

            public void setTimes(int times) {
                this.times = times;
            }
        }
    }
}

package cn.gz.iletao.model;

import java.io.Serializable;

/**
 * The media of a recommended video item: its id, video address and cover picture.
 */
public class SimpleMediaEntity implements Serializable {

    /**
     * Fixed, so serialized data from a build with compatible fields still deserializes; change it
     * when old data must be rejected.
     */
    private static final long serialVersionUID = 1L;

    private long id;
    private String video;
    private String cover_pic;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getCover_pic() {
        return cover_pic;
    }

    public void setCover_pic(String cover_pic) {
        this.cover_pic = cover_pic;
    }
}

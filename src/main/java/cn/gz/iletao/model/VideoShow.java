package cn.gz.iletao.model;

/**
 * A video show in the "more shows" list: the author's nickname, the intro and the click count.
 */
public class VideoShow {

    private String nikeName;
    private String intro;
    /**
     * Kept as display text, not as a number.
     */
    private String clicksAmount;

    public VideoShow(String nikeName, String intro, String clicksAmount) {
        this.nikeName = nikeName;
        this.intro = intro;
        this.clicksAmount = clicksAmount;
    }

    public String getNikeName() {
        return nikeName;
    }

    public String getIntro() {
        return intro;
    }

    public String getClicksAmount() {
        return clicksAmount;
    }
}

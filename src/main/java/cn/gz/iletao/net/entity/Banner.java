/*
 * Holds one banner entry as plain fields, with a getter and a setter for each and a toString that
 * builds a one-line text form. Nothing is computed or checked: values go in through the setters
 * and come back unchanged.
 */
package cn.gz.iletao.net.entity;

public class Banner {
    private int    hot_id;
    private String title;
    private String pic;
    private String fullpic;
    private int    url_page_type;
    private String url_page_id;
    private int    sort_num;
    /**
     * letao_coin can be read and set, but toString does not print it, so any log built from
     * toString will not show it.
     */
    private int    letao_coin;

    public int getHot_id() {
        return hot_id;
    }

    public void setHot_id(int hot_id) {
        this.hot_id = hot_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getFullpic() {
        return fullpic;
    }

    public void setFullpic(String fullpic) {
        this.fullpic = fullpic;
    }

    public int getUrl_page_type() {
        return url_page_type;
    }

    public void setUrl_page_type(int url_page_type) {
        this.url_page_type = url_page_type;
    }

    public String getUrl_page_id() {
        return url_page_id;
    }

    public void setUrl_page_id(String url_page_id) {
        this.url_page_id = url_page_id;
    }

    public int getSort_num() {
        return sort_num;
    }

    public void setSort_num(int sort_num) {
        this.sort_num = sort_num;
    }

    public int getLetao_coin() {
        return letao_coin;
    }

    public void setLetao_coin(int letao_coin) {
        this.letao_coin = letao_coin;
    }

    /**
     * Prints sort_num first, then the other fields. String fields are wrapped in single quotes,
     * and a null one prints as 'null' because StringBuilder.append writes the text null. For
     * example, a banner with sort_num 3 and no title gives
     * Banner{sort_num=3,hot_id=0,title='null',...}.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Banner{");
        builder.append("sort_num=").append(sort_num);
        builder.append(",hot_id=").append(hot_id);
        builder.append(",title='").append(title).append('\'');
        builder.append(",pic='").append(pic).append('\'');
        builder.append(",fullpic='").append(fullpic).append('\'');
        builder.append(",url_page_type=").append(url_page_type);
        builder.append(",url_page_id='").append(url_page_id).append('\'');
        builder.append('}');
        return builder.toString();
    }
}

package cn.gz.iletao.activity;

/**
 * Business-circle video opened from a business-circle banner (url_page_type 6): the banner's
 * "url_page_id" is the video address, played like a show video under the business-circle title.
 */
public class BusinessVideoDetailActivity extends EnjoyShowVideoDetailActivity {

    /**
     * A fixed title replaces the parent's choice between live and video titles by type_id.
     */
    @Override
    protected String getScreenTitle() {
        return "商圈视频";
    }
}

/*
 * Holds a text string together with a discount object and a price object, both typed with nested
 * classes of VoiceBean, as a plain serializable holder whose paired getters and setters store
 * values without checks.
 */
package cn.gz.iletao.bean;

import java.io.Serializable;

public class AnalyzeBean implements Serializable {

    /**
     * Free text that stays null until setContent is called.
     */
    private String content;
    private VoiceBean.ParamsBean.SemanticsBean.ObjectBean.DiscountBean discount;//折扣
    private VoiceBean.ParamsBean.SemanticsBean.ObjectBean.PriceBean price;//价格

    public VoiceBean.ParamsBean.SemanticsBean.ObjectBean.DiscountBean getDiscount() {
        return discount;
    }

    public void setDiscount(VoiceBean.ParamsBean.SemanticsBean.ObjectBean.DiscountBean discount) {
        this.discount = discount;
    }

    public VoiceBean.ParamsBean.SemanticsBean.ObjectBean.PriceBean getPrice() {
        return price;
    }

    public void setPrice(VoiceBean.ParamsBean.SemanticsBean.ObjectBean.PriceBean price) {
        this.price = price;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

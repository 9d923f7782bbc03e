/*
 * Plain holders mirror the nested reply params → semantics → content and object → discount and
 * price, with each level a static nested class holding getter and setter pairs. A reader walks
 * getParams().getSemantics().getObject() and then reads the two ranges. Every field starts null,
 * so each step of that walk needs a null check. Only the two range classes implement Serializable,
 * so those can be handed on alone.
 */
package cn.gz.iletao.bean;

import java.io.Serializable;

/**
 * Reply of the semantic parser for a spoken query: the recognised goods text and the
 * price / discount ranges it contained.
 */
public class VoiceBean {

    /**
     * Root of the tree; null until set.
     */
    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    /**
     * Nested classes are static, so each one can be created without an outer instance.
     */
    public static class ParamsBean {

        private SemanticsBean semantics;

        public SemanticsBean getSemantics() {
            return semantics;
        }

        public void setSemantics(SemanticsBean semantics) {
            this.semantics = semantics;
        }

        public static class SemanticsBean {

            /**
             * The recognised goods text as a single string, separate from the parsed ranges in
             * object.
             */
            private String content;
            private ObjectBean object;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public ObjectBean getObject() {
                return object;
            }

            public void setObject(ObjectBean object) {
                this.object = object;
            }

            public static class ObjectBean {

                /**
                 * Each range stays null until set, so a query that names only a price leaves
                 * discount null.
                 */
                private DiscountBean discount;
                private PriceBean price;

                public DiscountBean getDiscount() {
                    return discount;
                }

                public void setDiscount(DiscountBean discount) {
                    this.discount = discount;
                }

                public PriceBean getPrice() {
                    return price;
                }

                public void setPrice(PriceBean price) {
                    this.price = price;
                }

                /**
                 * Discount range, e.g. 5 to 7 (折).
                 */
                public static class DiscountBean implements Serializable {

                    /**
                     * An explicit id keeps the serialized form from depending on the default id
                     * the runtime computes from the class.
                     */
                    private static final long serialVersionUID = 1L;

                    /**
                     * Bounds are kept as text, not numbers, so a caller parses them before
                     * comparing, and either bound may be null.
                     */
                    private String min;
                    private String max;

                    public String getMin() {
                        return min;
                    }

                    public void setMin(String min) {
                        this.min = min;
                    }

                    public String getMax() {
                        return max;
                    }

                    public void setMax(String max) {
                        this.max = max;
                    }
                }

                /**
                 * Price range, e.g. 100 to 200.
                 */
                public static class PriceBean implements Serializable {

                    private static final long serialVersionUID = 1L;

                    /**
                     * Same string form as the discount bounds; parse before using either as a
                     * number.
                     */
                    private String min;
                    private String max;

                    public String getMin() {
                        return min;
                    }

                    public void setMin(String min) {
                        this.min = min;
                    }

                    public String getMax() {
                        return max;
                    }

                    public void setMax(String max) {
                        this.max = max;
                    }
                }
            }
        }
    }
}

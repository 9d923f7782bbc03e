/*
 * Holds one category entry with a mix of String, Object, int and long fields, plain setters and
 * getters, and a toString that prints every field. Three fields are typed Object, so they accept
 * any value, and callers must check the runtime type before casting.
 */
package cn.gz.iletao.net.entity;

/**
 * 乐摇分类
 */
public class LeyaoType {
    private String id;
    private String name;
    /**
     * parentTypeId, describe and picture are declared as Object; a cast to the wrong type fails
     * with ClassCastException at the caller.
     */
    private Object parentTypeId;
    private String resourceType;
    private Object describe;
    private Object picture;
    /**
     * order and createDate are primitives, so when unset they read as 0 rather than null.
     */
    private int    order;
    private String disable;
    private long   createDate;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentTypeId(Object parentTypeId) {
        this.parentTypeId = parentTypeId;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setDescribe(Object describe) {
        this.describe = describe;
    }

    public void setPicture(Object picture) {
        this.picture = picture;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setDisable(String disable) {
        this.disable = disable;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Object getParentTypeId() {
        return parentTypeId;
    }

    public String getResourceType() {
        return resourceType;
    }

    public Object getDescribe() {
        return describe;
    }

    public Object getPicture() {
        return picture;
    }

    public int getOrder() {
        return order;
    }

    public String getDisable() {
        return disable;
    }

    public long getCreateDate() {
        return createDate;
    }

    /**
     * Quotes the String fields but not the Object, int and long ones. A null String prints as
     * 'null' and a null Object prints as null, so with id and parentTypeId both unset the output
     * shows id='null' and parentTypeId=null.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("LeyaoType{");
        builder.append("id='").append(id).append('\'');
        builder.append(",name='").append(name).append('\'');
        builder.append(",parentTypeId=").append(parentTypeId);
        builder.append(",resourceType='").append(resourceType).append('\'');
        builder.append(",describe=").append(describe);
        builder.append(",picture=").append(picture);
        builder.append(",order=").append(order);
        builder.append(",disable='").append(disable).append('\'');
        builder.append(",createDate=").append(createDate);
        builder.append('}');
        return builder.toString();
    }
}

/*
 * Wraps a total count and a list of LeyaoType rows, with a toString for logging.
 */
package cn.gz.iletao.net.entity;

import java.util.List;

public class GetTypesResp {
    private int            total;
    private List<LeyaoType> rows;

    public void setTotal(int total) {
        this.total = total;
    }

    public void setRows(List<LeyaoType> rows) {
        this.rows = rows;
    }

    public int getTotal() {
        return total;
    }

    public List<LeyaoType> getRows() {
        return rows;
    }

    /**
     * A null rows list prints as null; otherwise the list's own toString prints each LeyaoType
     * through its toString.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("GetTypesResp{");
        builder.append("total=").append(total);
        builder.append(",rows=").append(rows);
        builder.append('}');
        return builder.toString();
    }
}

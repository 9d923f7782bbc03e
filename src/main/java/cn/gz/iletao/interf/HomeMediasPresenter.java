/*
 * Declares a refresh by type id and timeline key, and paging between two ids.
 */
package cn.gz.iletao.interf;

public interface HomeMediasPresenter {

    void refresh(int type_id,String timelineKey);
    void loadMore(int type_id,String max_id,int min_id);
}

/*
 * Callbacks for a clicked item view with its position, plus one without arguments.
 */
package cn.gz.iletao.recyclerview;

import android.view.View;

public interface  MyItemClickListener
{
    public void onItemClick(View view,int position);
    public void onfootItemClik();
}

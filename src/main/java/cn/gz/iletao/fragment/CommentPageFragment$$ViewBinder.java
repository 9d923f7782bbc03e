/*
 * ButterKnife calls this to connect the fragment's inflated layout to its fields and send handler.
 * bind finds the message field and the comment list by id, casts them to their widget types, and
 * routes send-button clicks to click; unbind clears the two fields.
 */
package cn.gz.iletao.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.gz.iletao.R;

public class CommentPageFragment$$ViewBinder<T extends CommentPageFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.et_chat_message, "field 'etChatMessage'");
    target.etChatMessage = (EditText) finder.castView(view, R.id.et_chat_message, "field 'etChatMessage'");
    view = (View) finder.findRequiredView(source, R.id.lv_comment, "field 'lv_conment'");
    target.lv_conment = (ListView) finder.castView(view, R.id.lv_comment, "field 'lv_conment'");
    // The debouncing listener ignores repeat taps in quick succession, so a double tap sends one
    // comment.
    view = (View) finder.findRequiredView(source, R.id.bt_send_message, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * The button keeps its listener; only the fields are cleared.
   */
  @Override public void unbind(T target) {
    target.etChatMessage = null;
    target.lv_conment = null;
  }
}

/*
 * Binds ChatPageFragment's message container, input field and send button, and routes send-button
 * clicks to clickListener; unbind clears the three fields. findRequiredView throws when an id is
 * missing. DebouncingOnClickListener drops a click that arrives right after another, so a quick
 * double tap sends once.
 */
package cn.gz.iletao.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.gz.iletao.R;

public class ChatPageFragment$$ViewBinder<T extends ChatPageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_chat_data, "field 'llChatData'");
    target.llChatData = finder.castView(view, R.id.ll_chat_data, "field 'llChatData'");
    view = finder.findRequiredView(source, R.id.et_chat_message, "field 'etChatMessage'");
    target.etChatMessage = finder.castView(view, R.id.et_chat_message, "field 'etChatMessage'");
    view = finder.findRequiredView(source, R.id.bt_send_message, "field 'btSendMessage' and method 'clickListener'");
    target.btSendMessage = finder.castView(view, R.id.bt_send_message, "field 'btSendMessage'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          // target is final so the anonymous listener can reach it; clickListener switches on the
          // clicked view's id.
          target.clickListener(view);
        }
      });
  }

  @Override public void unbind(T target) {
    target.llChatData = null;
    target.etChatMessage = null;
    target.btSendMessage = null;
  }
}

/*
 * Connects each view field of the piece-tickets activity to the view with the matching id, and
 * detaches them again. bind looks each id up through the finder, casts the view to the field's
 * type and assigns it. The back-button view also gets a click listener that forwards to the
 * activity's onClick. unbind clears the same fields, so bind must run only after the activity's
 * content view exists, because every lookup reads from the source.
 */
package cn.gz.iletao.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.gz.iletao.R;

/**
 * T is bounded by the activity type so the binder can assign the activity's package-visible fields
 * directly, which only works because both classes share a package.
 */
public class ContainerPieceTicketsActivity$$ViewBinder<T extends ContainerPieceTicketsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each value is only needed until the
    // following cast.
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the layout, and
    // the quoted text names the field in that error; castView uses the same text if the view is
    // not of the field's type.
    view = finder.findRequiredView(source, R.id.layout_piece_no_01, "field 'layoutPieceNo_01'");
    target.layoutPieceNo_01 = finder.castView(view, R.id.layout_piece_no_01, "field 'layoutPieceNo_01'");
    view = finder.findRequiredView(source, R.id.layout_piece_no_02, "field 'layoutPieceNo_02'");
    target.layoutPieceNo_02 = finder.castView(view, R.id.layout_piece_no_02, "field 'layoutPieceNo_02'");
    view = finder.findRequiredView(source, R.id.layout_piece_no_03, "field 'layoutPieceNo_03'");
    target.layoutPieceNo_03 = finder.castView(view, R.id.layout_piece_no_03, "field 'layoutPieceNo_03'");
    view = finder.findRequiredView(source, R.id.layout_piece_no_04, "field 'layoutPieceNo_04'");
    target.layoutPieceNo_04 = finder.castView(view, R.id.layout_piece_no_04, "field 'layoutPieceNo_04'");
    view = finder.findRequiredView(source, R.id.layout_piece_no_05, "field 'layoutPieceNo_05'");
    target.layoutPieceNo_05 = finder.castView(view, R.id.layout_piece_no_05, "field 'layoutPieceNo_05'");
    view = finder.findRequiredView(source, R.id.layout_piece_no_06, "field 'layoutPieceNo_06'");
    target.layoutPieceNo_06 = finder.castView(view, R.id.layout_piece_no_06, "field 'layoutPieceNo_06'");
    // These three text views show the obtained count of each piece, in the same 01 to 06 order as
    // the frame layouts above.
    view = finder.findRequiredView(source, R.id.piece_no_01, "field 'pieceNo_01'");
    target.pieceNo_01 = finder.castView(view, R.id.piece_no_01, "field 'pieceNo_01'");
    view = finder.findRequiredView(source, R.id.piece_no_02, "field 'pieceNo_02'");
    target.pieceNo_02 = finder.castView(view, R.id.piece_no_02, "field 'pieceNo_02'");
    view = finder.findRequiredView(source, R.id.piece_no_03, "field 'pieceNo_03'");
    target.pieceNo_03 = finder.castView(view, R.id.piece_no_03, "field 'pieceNo_03'");
    view = finder.findRequiredView(source, R.id.piece_no_04, "field 'pieceNo_04'");
    target.pieceNo_04 = finder.castView(view, R.id.piece_no_04, "field 'pieceNo_04'");
    view = finder.findRequiredView(source, R.id.piece_no_05, "field 'pieceNo_05'");
    target.pieceNo_05 = finder.castView(view, R.id.piece_no_05, "field 'pieceNo_05'");
    view = finder.findRequiredView(source, R.id.piece_no_06, "field 'pieceNo_06'");
    target.pieceNo_06 = finder.castView(view, R.id.piece_no_06, "field 'pieceNo_06'");
    // The six image views receive each piece's picture, again numbered to line up with the frames
    // and count labels.
    view = finder.findRequiredView(source, R.id.piece_view_01, "field 'pieceView_01'");
    target.pieceView_01 = finder.castView(view, R.id.piece_view_01, "field 'pieceView_01'");
    view = finder.findRequiredView(source, R.id.piece_view_02, "field 'pieceView_02'");
    target.pieceView_02 = finder.castView(view, R.id.piece_view_02, "field 'pieceView_02'");
    view = finder.findRequiredView(source, R.id.piece_view_03, "field 'pieceView_03'");
    target.pieceView_03 = finder.castView(view, R.id.piece_view_03, "field 'pieceView_03'");
    view = finder.findRequiredView(source, R.id.piece_view_04, "field 'pieceView_04'");
    target.pieceView_04 = finder.castView(view, R.id.piece_view_04, "field 'pieceView_04'");
    view = finder.findRequiredView(source, R.id.piece_view_05, "field 'pieceView_05'");
    target.pieceView_05 = finder.castView(view, R.id.piece_view_05, "field 'pieceView_05'");
    view = finder.findRequiredView(source, R.id.piece_view_06, "field 'pieceView_06'");
    target.pieceView_06 = finder.castView(view, R.id.piece_view_06, "field 'pieceView_06'");
    view = finder.findRequiredView(source, R.id.button_under, "field 'buttonUnder'");
    target.buttonUnder = finder.castView(view, R.id.button_under, "field 'buttonUnder'");
    view = finder.findRequiredView(source, R.id.public_title, "field 'publicTitle'");
    target.publicTitle = finder.castView(view, R.id.public_title, "field 'publicTitle'");
    // The description names both the field and the method because this one view is stored and also
    // wired to a click handler.
    view = finder.findRequiredView(source, R.id.title_bar_back, "field 'titleBarBack' and method 'onClick'");
    target.titleBarBack = finder.castView(view, R.id.title_bar_back, "field 'titleBarBack'");
    // DebouncingOnClickListener filters clicks arriving in quick succession, so a double tap on
    // back calls onClick once rather than finishing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged; onClick switches on its id.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After unbind, all twenty-one bound fields read null, so the activity must not touch its
    // views once this has run.
    target.layoutPieceNo_01 = null;
    target.layoutPieceNo_02 = null;
    target.layoutPieceNo_03 = null;
    target.layoutPieceNo_04 = null;
    target.layoutPieceNo_05 = null;
    target.layoutPieceNo_06 = null;
    target.pieceNo_01 = null;
    target.pieceNo_02 = null;
    target.pieceNo_03 = null;
    target.pieceNo_04 = null;
    target.pieceNo_05 = null;
    target.pieceNo_06 = null;
    target.pieceView_01 = null;
    target.pieceView_02 = null;
    target.pieceView_03 = null;
    target.pieceView_04 = null;
    target.pieceView_05 = null;
    target.pieceView_06 = null;
    target.buttonUnder = null;
    target.publicTitle = null;
    // Only the field is cleared here; the listener set in bind stays attached to the view itself.
    target.titleBarBack = null;
  }
}

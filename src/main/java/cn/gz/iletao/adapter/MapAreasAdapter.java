/*
 * Feeds an ExpandableListView with cities as groups and each city's commercial areas as children,
 * building both kinds of row in code as single-line TextViews. A group row shows the city name
 * with an arrow that flips with its expanded state. A child row shows the area name. All rows
 * share one fixed width, computed once in the constructor. Ids are plain positions and
 * hasStableIds is false, so the list does not keep ids across data changes.
 */
package cn.gz.iletao.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.gz.iletao.bean.map.MapAreasBean;
import cn.gz.iletao.bean.map.MapCommercialAreasBean;

import java.util.List;

/**
 * City picker of the home page popup (fragment.HomePagerFragment): each group is a city, its
 * children are the city's business circles (commercial areas). Rows are a third of the screen
 * wide, so the popup has a fixed, readable width.
 */
public class MapAreasAdapter extends BaseExpandableListAdapter {

    private final Context mContext;
    private final List<MapAreasBean> mAreas;
    private final int mRowWidth;

    /**
     * @param screenWidth screen width in px; rows are a third of it wide
     */
    public MapAreasAdapter(Context context, List<MapAreasBean> areas, int screenWidth) {
        mContext = context;
        mAreas = areas;
        // Integer division: a 1080px screen gives 360px rows, and a width below 3 gives 0, which
        // newRow treats as no fixed width.
        mRowWidth = screenWidth / 3;
    }

    @Override
    public int getGroupCount() {
        return mAreas == null ? 0 : mAreas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<MapCommercialAreasBean> children = mAreas.get(groupPosition).getCommercialAreas();
        // A city whose area list is null counts as having zero children, so expanding it shows
        // nothing.
        return children == null ? 0 : children.size();
    }

    @Override
    public MapAreasBean getGroup(int groupPosition) {
        return mAreas.get(groupPosition);
    }

    @Override
    public MapCommercialAreasBean getChild(int groupPosition, int childPosition) {
        return mAreas.get(groupPosition).getCommercialAreas().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : newRow(15, 0xFF333333, 12);
        String city = getGroup(groupPosition).getCityName();
        // A null city name leaves only the arrow, so a collapsed group with no name reads "  ▼".
        row.setText((city == null ? "" : city) + (isExpanded ? "  ▲" : "  ▼"));
        row.setBackgroundColor(0xFFF5F5F5);
        return row;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        // Child rows get 24dp of left padding against 12dp for groups, which indents the areas
        // under their city.
        TextView row = convertView instanceof TextView ? (TextView) convertView : newRow(14, 0xFF666666, 24);
        row.setText(getChild(groupPosition, childPosition).getAreaName());
        row.setBackgroundColor(0xFFFFFFFF);
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Needed for the popup's OnChildClickListener to receive child taps.
        return true;
    }

    private TextView newRow(int textSizeSp, int textColor, int leftPaddingDp) {
        TextView row = new TextView(mContext);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        row.setTextColor(textColor);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setSingleLine(true);
        row.setPadding(dp(leftPaddingDp), dp(10), dp(12), dp(10));
        // The layout params are AbsListView's because ExpandableListView is an AbsListView; when
        // mRowWidth is 0, rows wrap their text instead.
        row.setLayoutParams(new AbsListView.LayoutParams(mRowWidth > 0 ? mRowWidth
                : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }
}

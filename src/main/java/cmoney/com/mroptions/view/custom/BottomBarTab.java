/*
 * A bottom navigation tab built in code: a FrameLayout holding a centered vertical LinearLayout
 * with an icon above a title. The selection state only recolors the title, and setTabPosition
 * records the tab's index, selecting the tab when that index is 0. Sizes come from scalable
 * dimension resources, converted to pixels through the CommonKt helpers.
 */
package cmoney.com.mroptions.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cmoney.com.mroptions.R;
import cmoney.com.mroptions.utils.CommonKt;

public class BottomBarTab extends FrameLayout {

    // 底部分頁icon
    private ImageView mIcon;
    // 底部分頁文字
    private TextView mTvTitle;

    private Context mContext;
    /**
     * Stays -1 until setTabPosition is called, so getTabPosition returns -1 for a tab that was
     * never placed.
     */
    private int mTabPosition = -1;

    public BottomBarTab(Context context, int tabIcon, CharSequence title) {
        // Passes null attributes and, through the next constructor, a default style attribute of
        // 0, so every constructor ends in init with the same icon and title.
        this(context, null, tabIcon, title);
    }

    public BottomBarTab(Context context, AttributeSet attrs, int icon, CharSequence title) {
        this(context, attrs, 0, icon, title);
    }
    public BottomBarTab(Context context, AttributeSet attrs, int defStyleAttr, int icon,
            CharSequence title) {
        super(context, attrs, defStyleAttr);
        init(context, icon, title);
    }

    private void init(Context context, int icon, CharSequence title) {
        mContext = context;

        // The LinearLayout wraps its content and is centered inside the frame, so the icon and
        // title sit together in the middle of the tab whatever size the frame is given.
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        LayoutParams linearParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParams.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(linearParams);

        mIcon = new ImageView(mContext);
        // Width and height read the same dimension resource, which keeps the icon square.
        int iconWidth = (int) CommonKt.sdpToPx(mContext, R.dimen._16sdp);
        int iconHeight = (int) CommonKt.sdpToPx(mContext, R.dimen._16sdp);
        LayoutParams layoutParams = new LayoutParams(iconWidth, iconHeight);
        layoutParams.gravity = Gravity.CENTER;
        mIcon.setImageResource(icon);
        mIcon.setLayoutParams(layoutParams);
        linearLayout.addView(mIcon);

        mTvTitle = new TextView(mContext);
        mTvTitle.setText(title);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A small top margin puts a gap between the icon and the title.
        titleParams.topMargin = (int) CommonKt.sdpToPx(mContext, R.dimen._2sdp);
        mTvTitle.setTextSize(CommonKt.sspToPx(mContext, R.dimen._11ssp));
        // The title starts in the unselected color; setSelected switches it afterwards.
        mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.tab_text_normal_color));
        mTvTitle.setLayoutParams(titleParams);
        linearLayout.addView(mTvTitle);


        addView(linearLayout);
    }


    @Override
    public void setSelected(boolean selected) {
        // The super call records the selected state on this view and passes it down to the child
        // views before the title is recolored.
        super.setSelected(selected);

        // Only the title color changes; the icon image stays the same in both states.
        if (selected) {
            mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
        } else {
            mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.tab_text_normal_color));
        }

    }

    /**
     * tab標籤在哪一個位置，位置為0時設為選取
     */
    public void setTabPosition(int tabPosition) {
        mTabPosition = tabPosition;
        // Any other position leaves the current selection untouched, so moving a selected tab to a
        // non-zero position does not deselect it.
        if (tabPosition == 0) {
            setSelected(true);
        }
    }

    /**
     * 放在第幾個位置，0為第一個，1為第二個依此類推
     */
    public int getTabPosition() {
        return mTabPosition;
    }
}

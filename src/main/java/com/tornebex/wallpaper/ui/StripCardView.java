/*
 * Builds a reusable row card: a FrameLayout that inflates view_common_strip as its one child,
 * binds its parts and configures them from XML attributes. The constructor applies the first
 * title, colour, description, icon, arrow, explain image and divider lines. The public setters
 * then change text and visibility at runtime, hiding a part when given empty text or a count of
 * zero or less.
 */
package com.tornebex.wallpaper.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tornebex.wallpaper.R;
import com.tornebex.wallpaper.WallpaperApplication;

/**
 * common strip style card view
 */
public class StripCardView extends FrameLayout {

    @BindView(R.id.strip_line)
    View mLine;
    @BindView(R.id.strip_icon)
    ImageView mIcon;
    @BindView(R.id.strip_dash_line)
    ImageView mDashLine;
    @BindView(R.id.strip_arrow)
    ImageView mArrowImg;
    @BindView(R.id.strip_title)
    TextView mTitle;
    @BindView(R.id.strip_tip)
    TextView mTip;
    @BindView(R.id.strip_count)
    TextView mCount;
    @BindView(R.id.strip_describe)
    TextView mDescribeTv;
    @BindView(R.id.strip_dot)
    TextView mDot;
    @BindView(R.id.img_explain)
    ImageView mExplainImg;

    /**
     * Only this two-argument constructor exists, so the card can be built from XML but not from a
     * Context alone.
     */
    public StripCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // 装载XML中的view
        View view = View.inflate(context, R.layout.view_common_strip, null);
        // Inflating with a null root leaves the view detached, so binding runs against it directly
        // and addView below makes it this card's only child. The fields must be bound before the
        // attribute code touches them.
        ButterKnife.bind(StripCardView.this, view);

        // 将view装载到父布局里
        addView(view);

        // Defaults when an attribute is absent: no title, no icon (-1), lines and explain image
        // hidden, arrow shown, no description and the common_title colour.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.StripCardView);
        String title = mTypedArray.getString(R.styleable.StripCardView_strip_titleText);
        int iconResId = mTypedArray.getResourceId(R.styleable.StripCardView_strip_iconRes, -1);
        boolean showLine = mTypedArray.getBoolean(R.styleable.StripCardView_strip_showLine, false);
        boolean showDashLine = mTypedArray.getBoolean(R.styleable.StripCardView_strip_showDashLine, false);
        boolean showExplainDot = mTypedArray.getBoolean(R.styleable.StripCardView_strip_showExplainDot, false);
        boolean showArrow = mTypedArray.getBoolean(R.styleable.StripCardView_strip_showArrow, true);
        String describe = mTypedArray.getString(R.styleable.StripCardView_strip_describe);
        int titleColor = mTypedArray.getColor(R.styleable.StripCardView_strip_titleColor, ContextCompat.getColor(context, R.color.common_title));

        mTitle.setText(title);
        mTitle.setTextColor(titleColor);

        if (!TextUtils.isEmpty(describe)) {
            mDescribeTv.setVisibility(VISIBLE);
            mDescribeTv.setText(describe);
        } else {
            mDescribeTv.setVisibility(GONE);
        }

        if (showArrow) {
            mArrowImg.setVisibility(VISIBLE);
        } else {
            mArrowImg.setVisibility(GONE);
        }

        // -1 stands for no strip_iconRes; the icon is applied as the background, not as the image
        // source.
        if (iconResId != -1) {
            mIcon.setVisibility(VISIBLE);
            mIcon.setBackgroundResource(iconResId);
        } else {
            mIcon.setVisibility(GONE);
        }

        if (showExplainDot) {
            mExplainImg.setVisibility(VISIBLE);
        } else {
            mExplainImg.setVisibility(GONE);
        }

        mLine.setVisibility(showLine ? VISIBLE : GONE);

        mDashLine.setVisibility(showDashLine ? VISIBLE : GONE);

        // Recycled only after every attribute has been read, since the TypedArray must not be used
        // afterwards.
        mTypedArray.recycle();

    }

    /**
     * Hiding on null or empty text keeps the old text in the view, so getDescribe can still return
     * it.
     */
    public void setDescribe(String describe) {
        if (!TextUtils.isEmpty(describe)) {
            mDescribeTv.setVisibility(VISIBLE);
            mDescribeTv.setText(describe);
        } else {
            mDescribeTv.setVisibility(GONE);
        }
    }

    /**
     * colorId is a colour resource id, resolved through the application context; 0 leaves the
     * current colour as it is.
     */
    public void setmDescribeColor(int colorId) {
        if (colorId != 0) {
            mDescribeTv.setTextColor(ContextCompat.getColor(WallpaperApplication.getContext(), colorId));
        }
    }

    public void setTip(String tip) {
        if (!TextUtils.isEmpty(tip)) {
            mTip.setVisibility(VISIBLE);
            mTip.setText(tip);
        } else {
            mTip.setVisibility(GONE);
            mTip.setText("");
        }
    }

    public void setTitle(String content) {
        if (!TextUtils.isEmpty(content)) {
            mTitle.setVisibility(VISIBLE);
            mTitle.setText(content);
        } else {
            mTitle.setVisibility(GONE);
            mTitle.setText("");
        }
    }

    /**
     * Counts of 0 or below hide the badge. The "" + count concatenation matters, because
     * setText(int) would treat the number as a string resource id.
     */
    public void setCount(int count) {
        if (count > 0) {
            mCount.setVisibility(VISIBLE);
            mCount.setText("" + count);
        } else {
            mCount.setVisibility(GONE);
            mCount.setText("");
        }
    }

    /**
     * Returns the text held by the description view, even while that view is hidden.
     */
    public String getDescribe() {
        return (String) mDescribeTv.getText();
    }

    public void setmArrowImg(boolean showArrow) {
        if (showArrow) {
            mArrowImg.setVisibility(VISIBLE);
        } else {
            mArrowImg.setVisibility(GONE);
        }
    }
}

// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which Maven Central does not serve: the members this app calls.
// A horizontally scrolling row of the adapter's title views over its indicator. It tells the titles which one
// is selected, feeds the indicator the titles' positions and the pager's scrolling, and keeps the selected
// title in view.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout {
    private CommonNavigatorAdapter adapter;
    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private IPagerIndicator indicator;
    private final List<PositionData> positions = new ArrayList<>();
    private int count;
    private int current;
    private boolean built;
    private boolean adjustMode;

    public CommonNavigator(Context context) {
        super(context);
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        if (built) build();
    }

    public boolean isAdjustMode() {
        return adjustMode;
    }

    /** Spreads the titles evenly over the navigator's width instead of scrolling them. */
    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        if (built) build();
    }

    /** Called by MagicIndicator when this navigator is attached to it. */
    public void build() {
        built = true;
        removeAllViews();
        positions.clear();
        titleContainer = null;
        indicator = null;
        count = adapter == null ? 0 : adapter.getCount();
        if (adapter == null) return;
        scrollView = new HorizontalScrollView(getContext());
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setOverScrollMode(OVER_SCROLL_NEVER);
        FrameLayout inner = new FrameLayout(getContext());
        indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            inner.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        titleContainer = new LinearLayout(getContext());
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            if (title instanceof View) {
                titleContainer.addView((View) title, adjustMode
                        ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                        : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
        }
        scrollView.setFillViewport(adjustMode);
        inner.addView(titleContainer, new LayoutParams(adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        scrollView.addView(inner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (current >= count) current = 0;
        for (int i = 0; i < count; i++) {
            IPagerTitleView t = title(i);
            if (t == null) continue;
            if (i == current) t.onSelected(i, count); else t.onDeselected(i, count);
        }
    }

    private IPagerTitleView title(int i) {
        if (titleContainer == null || i < 0 || i >= titleContainer.getChildCount()) return null;
        View v = titleContainer.getChildAt(i);
        return v instanceof IPagerTitleView ? (IPagerTitleView) v : null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (titleContainer == null) return;
        positions.clear();
        int[] c = new int[4];
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View v = titleContainer.getChildAt(i);
            PositionData d = new PositionData();
            d.mLeft = v.getLeft();
            d.mTop = v.getTop();
            d.mRight = v.getRight();
            d.mBottom = v.getBottom();
            // The library takes content bounds only from titles that report them and otherwise
            // uses the whole title view. This stub measures a TextView's text itself and looks
            // inside titles with a single child, so a WrapPagerIndicator hugs the text inside a
            // CommonPagerTitleView rather than the whole title.
            contentBounds(v, c);
            d.mContentLeft = d.mLeft + c[0];
            d.mContentTop = d.mTop + c[1];
            d.mContentRight = d.mLeft + c[2];
            d.mContentBottom = d.mTop + c[3];
            positions.add(d);
        }
        if (indicator != null) {
            indicator.onPositionDataProvide(positions);
            indicator.onPageScrolled(current, 0f, 0);
        }
        centerTitle(current, 0f);
    }

    /** The bounds of a title's text inside the title view: a TextView's line, or its only child's. */
    private static void contentBounds(View v, int[] out) {
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            Paint paint = tv.getPaint();
            Paint.FontMetrics fm = paint.getFontMetrics();
            float w = paint.measureText(tv.getText().toString());
            float h = fm.descent - fm.ascent;
            float cx = tv.getPaddingLeft() + (v.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight()) / 2f;
            float cy = tv.getPaddingTop() + (v.getHeight() - tv.getPaddingTop() - tv.getPaddingBottom()) / 2f;
            out[0] = (int) (cx - w / 2);
            out[1] = (int) (cy - h / 2);
            out[2] = (int) (cx + w / 2);
            out[3] = (int) (cy + h / 2);
        } else if (v instanceof ViewGroup && ((ViewGroup) v).getChildCount() == 1) {
            View child = ((ViewGroup) v).getChildAt(0);
            contentBounds(child, out);
            out[0] += child.getLeft();
            out[2] += child.getLeft();
            out[1] += child.getTop();
            out[3] += child.getTop();
        } else {
            out[0] = 0;
            out[1] = 0;
            out[2] = v.getWidth();
            out[3] = v.getHeight();
        }
    }

    /** Scrolls the strip so the title at the (fractional) position sits in the middle when it can. */
    private void centerTitle(int position, float offset) {
        if (scrollView == null || position < 0 || position >= positions.size()) return;
        PositionData a = positions.get(position);
        PositionData b = positions.get(Math.min(position + 1, positions.size() - 1));
        float center = (a.mLeft + a.mRight) / 2f + ((b.mLeft + b.mRight) / 2f - (a.mLeft + a.mRight) / 2f) * offset;
        scrollView.scrollTo((int) (center - getWidth() / 2f), 0);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        IPagerTitleView leaving = title(position);
        IPagerTitleView entering = title(position + 1);
        // This always treats the move as left to right. When the pager scrolls back, the library
        // instead calls onLeave on the next title and onEnter on this one, with 1 minus the offset
        // and leftToRight set to false.
        if (leaving != null) leaving.onLeave(position, count, positionOffset, true);
        if (entering != null) entering.onEnter(position + 1, count, positionOffset, true);
        centerTitle(position, positionOffset);
    }

    public void onPageSelected(int position) {
        if (position < 0 || position >= count) return;
        int old = current;
        current = position;
        IPagerTitleView t = title(old);
        if (old != position && t != null) t.onDeselected(old, count);
        t = title(position);
        if (t != null) t.onSelected(position, count);
        if (indicator != null) indicator.onPageSelected(position);
    }

    public void onPageScrollStateChanged(int state) {
        if (indicator != null) indicator.onPageScrollStateChanged(state);
    }
}

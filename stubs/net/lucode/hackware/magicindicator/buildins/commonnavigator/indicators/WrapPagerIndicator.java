// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which Maven Central does not serve: the members this app calls.
// A filled (or outlined) rounded rectangle around the selected title's text, sliding between titles as the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public class WrapPagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Both paddings start at 0 here, while the library's indicator starts with 10dp horizontal and
     * 6dp vertical padding.
     */
    private int horizontalPadding;
    private int verticalPadding;
    private List<PositionData> positions;

    public WrapPagerIndicator(Context context) {
        super(context);
        paint.setColor(0xFF000000);
        paint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public int getFillColor() {
        return paint.getColor();
    }

    public void setFillColor(int fillColor) {
        paint.setColor(fillColor);
        invalidate();
    }

    public boolean isFill() {
        return paint.getStyle() == Paint.Style.FILL;
    }

    /** Whether the rectangle is filled (the default) or only outlined. */
    public void setFill(boolean fill) {
        paint.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
        invalidate();
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    public int getVerticalPadding() {
        return verticalPadding;
    }

    public void setVerticalPadding(int verticalPadding) {
        this.verticalPadding = verticalPadding;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) return;
        PositionData a = positions.get(Math.max(0, Math.min(position, positions.size() - 1)));
        PositionData b = positions.get(Math.max(0, Math.min(position + 1, positions.size() - 1)));
        rect.left = a.mContentLeft - horizontalPadding + (b.mContentLeft - a.mContentLeft) * positionOffset;
        rect.right = a.mContentRight + horizontalPadding + (b.mContentRight - a.mContentRight) * positionOffset;
        rect.top = a.mContentTop - verticalPadding;
        rect.bottom = a.mContentBottom + verticalPadding;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = rect.height() / 2;
        canvas.drawRoundRect(rect, r, r, paint);
    }
}

// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which Maven Central does not serve: the members this app calls.
// Where one title sits in the strip (m*) and where its text sits (mContent*), in the strip's pixels.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int mLeft, mTop, mRight, mBottom;
    public int mContentLeft, mContentTop, mContentRight, mContentBottom;

    public int width() {
        return mRight - mLeft;
    }

    public int height() {
        return mBottom - mTop;
    }
}

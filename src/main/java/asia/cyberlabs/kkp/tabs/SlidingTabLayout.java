/*
 * Keeps a single LinearLayout inside the scroll view that holds one TextView per page.
 * setViewPager rebuilds the tabs from the pager's adapter and listens for page changes.
 * markSelected then flags the current tab, scrolls it into view and requests a redraw.
 * dispatchDraw paints the underline beneath the current tab after the children are drawn.
 * setDistributeEvenly must be called before setViewPager to take effect.
 */
package asia.cyberlabs.kkp.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A strip of tabs for a ViewPager: one tab per page titled by the adapter's getPageTitle. Tapping a
 * tab selects its page, and the current page's tab is underlined in the colorizer's colour.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    private final LinearLayout mTabStrip;
    private final Paint mPaint = new Paint();
    private final int mIndicatorHeight;
    private boolean mDistributeEvenly;
    private TabColorizer mColorizer;
    private ViewPager mViewPager;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Lets the strip stretch to the scroll view's width, which the weighted tabs need in order
        // to share the space.
        setFillViewport(true);
        // 3 dp in pixels, so 6 px at density 2.0.
        mIndicatorHeight = (int) (3 * getResources().getDisplayMetrics().density);
        mTabStrip = new LinearLayout(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        mDistributeEvenly = distributeEvenly;
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        mColorizer = tabColorizer;
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        // Clearing first lets the layout be bound again without doubling the tabs.
        mTabStrip.removeAllViews();
        mViewPager = viewPager;
        PagerAdapter adapter = viewPager.getAdapter();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy for the click listener, so each listener selects its own page.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // When distributed evenly, each tab has zero width and weight 1, so three tabs each
            // take a third; otherwise each tab is as wide as its text plus 12 dp of padding on
            // each side.
            LinearLayout.LayoutParams lp = mDistributeEvenly
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mTabStrip.addView(tab, lp);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markSelected(position);
            }
        });
        // Marks the pager's current page right away, since no page-change event fires for it.
        markSelected(viewPager.getCurrentItem());
    }

    private void markSelected(int position) {
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            mTabStrip.getChildAt(i).setSelected(i == position);
        }
        // getChildAt returns null for a position past the last tab, so the scroll is skipped.
        View tab = mTabStrip.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft(), 0);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The underline needs a pager for the position and a colorizer for the colour.
        if (mViewPager == null || mColorizer == null) {
            return;
        }
        int position = mViewPager.getCurrentItem();
        View tab = mTabStrip.getChildAt(position);
        if (tab != null) {
            mPaint.setColor(mColorizer.getIndicatorColor(position));
            // Spans the tab's left to right edge across the bottom mIndicatorHeight pixels of this
            // view.
            canvas.drawRect(tab.getLeft(), getHeight() - mIndicatorHeight, tab.getRight(), getHeight(), mPaint);
        }
    }
}

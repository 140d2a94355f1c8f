package asia.cyberlabs.kkp.tabs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import asia.cyberlabs.kkp.pages.HomeForum;
import asia.cyberlabs.kkp.pages.HomeLatest;
import asia.cyberlabs.kkp.pages.HomeTrending;

/**
 * Pager adapter for the three home tabs. Titles must hold at least NumbOfTabs entries, or
 * getPageTitle throws for the higher positions.
 */
public class ViewPagerAdapterHome extends FragmentStatePagerAdapter {

    CharSequence Titles[];
    int NumbOfTabs;

    // Build a Constructor and assign the passed Values
    public ViewPagerAdapterHome(FragmentManager fm, CharSequence mTitles[], int mNumbOfTabs) {
        super(fm);

        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabs;

    }

    @Override
    public Fragment getItem(int position) {

        if(position == 0) // if the position is 0 we are returning the First tab
        {
            return new HomeForum();
        }
        else if(position == 1)
        {

            return new HomeTrending();
        }
        else {

            // Any position other than 0 or 1 lands here, so a count above 3 repeats HomeLatest.
            return new HomeLatest();
        }


    }

    // This method return the titles for the Tabs in the Tab Strip

    @Override
    public CharSequence getPageTitle(int position) {
        // No bounds check: a position past the end of Titles throws
        // ArrayIndexOutOfBoundsException.
        return Titles[position];
    }

    // This method return the Number of tabs for the tabs Strip

    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}

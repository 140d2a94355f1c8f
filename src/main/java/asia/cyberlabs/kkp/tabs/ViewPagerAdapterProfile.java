package asia.cyberlabs.kkp.tabs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import asia.cyberlabs.kkp.pages.ProfileAbout;
import asia.cyberlabs.kkp.pages.ProfileThread;

/**
 * Pager adapter for the profile tabs. Titles must hold at least NumbOfTabs entries for
 * getPageTitle to work.
 */
public class ViewPagerAdapterProfile extends FragmentStatePagerAdapter {

    CharSequence Titles[];
    int NumbOfTabs;

    // Build a Constructor and assign the passed Values
    public ViewPagerAdapterProfile(FragmentManager fm, CharSequence mTitles[], int mNumbOfTabs) {
        super(fm);

        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabs;

    }

    @Override
    public Fragment getItem(int position) {

        if(position == 0) // if the position is 0 we are returning the First tab
        {
            return new ProfileThread();
        }
        else {
            // Every position other than 0 returns ProfileAbout, so a count above 2 shows duplicate
            // pages.
            return new ProfileAbout();
        }


    }

    // This method return the titles for the Tabs in the Tab Strip

    @Override
    public CharSequence getPageTitle(int position) {
        return Titles[position];
    }

    // This method return the Number of tabs for the tabs Strip

    @Override
    public int getCount() {
        // Taken as passed in the constructor; it is never checked against Titles.length.
        return NumbOfTabs;
    }
}

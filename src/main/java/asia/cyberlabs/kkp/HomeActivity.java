/*
 * Builds the home screen: a toolbar whose navigation icon opens MenuActivity, and a three-page
 * ViewPager with a SlidingTabLayout strip above it. The tab titles and page count go to the pager
 * adapter. The tab strip is bound last because it reads the pager's adapter to build its tabs.
 */
package asia.cyberlabs.kkp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import asia.cyberlabs.kkp.tabs.SlidingTabLayout;
import asia.cyberlabs.kkp.tabs.ViewPagerAdapterHome;

public class HomeActivity extends RootActivity {
    private Toolbar toolbar;
    ViewPagerAdapterHome adapter;
    SlidingTabLayout tabs;
    /**
     * Keep Numboftabs equal to the length of Titles when adding a tab, since both go to the
     * adapter together.
     */
    CharSequence Titles[] = {"Forum", "Trending", "Latest"};
    int Numboftabs = 3;
    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);

        // Put Toolbar into the action bar; its navigation icon opens the side menu
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_drawer);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(HomeActivity.this, MenuActivity.class);
                startActivity(i);
            }
        });

        adapter = new ViewPagerAdapterHome(getSupportFragmentManager(), Titles, Numboftabs);

        tabs = (SlidingTabLayout) findViewById(R.id.tabs);
        // Must be set before setViewPager, which chooses each tab's layout params while building
        // the tabs; with it, each of the three tabs gets a third of the width.
        tabs.setDistributeEvenly(true);
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                // Returns the same colour for every position, so the underline keeps one colour
                // whichever tab is current.
                return getResources().getColor(R.color.tabsScrollColor);
            }
        });

        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        tabs.setViewPager(pager);
    }
}

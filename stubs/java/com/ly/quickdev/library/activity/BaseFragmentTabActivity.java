// Stand-in for the quickdev library (com.ly.quickdev.library), which no registry serves.
package com.ly.quickdev.library.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.quickdev.library.R;

/**
 * Stand-in for the quickdev library's tab screen: one tab for each title, with the fragment,
 * arguments and icon at the same position.
 */
public abstract class BaseFragmentTabActivity extends DevBaseActivity {

    protected FragmentTabHost mFragmentTabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_tab);
        mFragmentTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mFragmentTabHost.setup(this, getSupportFragmentManager(), R.id.real_tab_content);
        String[] titles = getTabTitles();
        Class<? extends Fragment>[] fragments = getFragments();
        for (int i = 0; i < titles.length; i++) {
            mFragmentTabHost.addTab(mFragmentTabHost.newTabSpec(titles[i]).setIndicator(getIndicatorView(i)),
                    fragments[i], getFragmentArguments(i));
        }
    }

    public abstract String[] getTabTitles();

    public abstract Class<? extends Fragment>[] getFragments();

    public abstract Bundle getFragmentArguments(int position);

    public abstract int[] getTabIcons();

    /**
     * The tab's icon above its title, the TextView with the id title.
     */
    public View getIndicatorView(int position) {
        View view = getLayoutInflater().inflate(R.layout.tab_indicator, null);
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(getTabIcons()[position]);
        ((TextView) view.findViewById(R.id.title)).setText(getTabTitles()[position]);
        return view;
    }
}

// Stand-in for the navigation drawer library named com.d.a, built on the support library's DrawerLayout.
package com.d.a;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds a drawer around the activity's content: the given layout becomes the panel at the start
 * edge, and the toolbar's navigation button opens it. The two flags and the saved state are
 * display options of the library that this stand-in keeps but does not use.
 */
public class d {
    private final Activity activity;
    private Toolbar toolbar;
    private int panelLayout;
    private boolean translucentStatusBar;
    private boolean actionBarDrawerToggleAnimated;
    private Bundle savedInstanceState;

    public d(Activity activity) {
        this.activity = activity;
    }

    public d a(Toolbar toolbar) {
        this.toolbar = toolbar;
        return this;
    }

    public d a(boolean translucentStatusBar) {
        this.translucentStatusBar = translucentStatusBar;
        return this;
    }

    public d b(boolean animated) {
        this.actionBarDrawerToggleAnimated = animated;
        return this;
    }

    public d a(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        return this;
    }

    public d a(int panelLayout) {
        this.panelLayout = panelLayout;
        return this;
    }

    public c_2 a() {
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        View content = root.getChildAt(0);
        root.removeView(content);
        DrawerLayout drawerLayout = new DrawerLayout(activity);
        drawerLayout.addView(content, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View panel = activity.getLayoutInflater().inflate(panelLayout, drawerLayout, false);
        int width = (int) (280 * activity.getResources().getDisplayMetrics().density);
        drawerLayout.addView(panel, new DrawerLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, GravityCompat.START));
        root.addView(drawerLayout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(activity, drawerLayout, toolbar, 0, 0);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        return new c_2(drawerLayout);
    }
}

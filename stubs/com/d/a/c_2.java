// Stand-in for the navigation drawer library named com.d.a, built on the support library's DrawerLayout.
package com.d.a;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

/** A built drawer: a() says whether it is open, b() closes it. */
public class c_2 {
    private final DrawerLayout drawerLayout;

    c_2(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    public boolean a() {
        return drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    public void b() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }
}

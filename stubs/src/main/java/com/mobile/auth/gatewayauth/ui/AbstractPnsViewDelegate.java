// Stand-in for Aliyun one-key login's com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate: fills in the app's own
// part of the login page once it is inflated.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {
    private View rootView;

    public abstract void onViewCreated(View view);

    /** Called with the inflated custom layout. */
    public void attach(View view) {
        rootView = view;
        onViewCreated(view);
    }

    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }
}

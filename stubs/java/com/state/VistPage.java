// Stand-in for the stat-point page-visit data (not served).
package com.state;

import android.content.Context;

public class VistPage {
    private String groupName;
    private String pageName;

    public VistPage(Context context) {
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}

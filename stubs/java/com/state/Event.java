// Stand-in for the stat-point event names (not served).
package com.state;

public enum Event {
    sdkVistPage, sdkClickPage
}

// Stand-in for the luseen SpaceNavigationView library (SpaceOnClickListener), which the registry does not
// serve. Written from this project's implementation in MainActivity.
package com.luseen.spacenavigation;

public interface SpaceOnClickListener {

    /** The round centre button was clicked. */
    void onCentreButtonClick();

    /** Item itemIndex (order of addSpaceItem) became the current one. */
    void onItemClick(int itemIndex, String itemName);

    /** The current item was clicked again. */
    void onItemReselected(int itemIndex, String itemName);
}

// Stand-in for the luseen SpaceNavigationView library (SpaceItem), which the registry does not serve.
// Written from this project's calls: one bottom-bar entry, a name and a drawable resource for its icon.
package com.luseen.spacenavigation;

public class SpaceItem {

    final String itemName;
    final int itemIcon;

    public SpaceItem(String itemName, int itemIcon) {
        this.itemName = itemName;
        this.itemIcon = itemIcon;
    }
}

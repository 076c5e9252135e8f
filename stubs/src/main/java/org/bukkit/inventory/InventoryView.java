// Stand-in for the Paper API: an inventory a player has open.
package org.bukkit.inventory;

public interface InventoryView {
}

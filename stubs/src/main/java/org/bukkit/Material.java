// Stand-in for the Paper API: only the materials the plug-in names.
package org.bukkit;

public enum Material {
	ARROW, AZURE_BLUET, BARRIER, BREWING_STAND, DRAGON_EGG, GRAY_STAINED_GLASS_PANE, LIME_STAINED_GLASS_PANE, POTION,
	RED_STAINED_GLASS_PANE, TNT
}

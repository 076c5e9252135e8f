// Stand-in for the Paper API: a human, such as the one who clicks a menu.
package org.bukkit.entity;

public interface HumanEntity {
}

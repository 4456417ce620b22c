// Stand-in for the Bukkit API: a few block materials.
package org.bukkit;

public enum Material {
	STONE, DIRT, GRASS_BLOCK, COBBLESTONE, SAND, GLASS, OAK_LOG, OAK_PLANKS
}

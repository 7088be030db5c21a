// Stand-in for the Bukkit API.
package org.bukkit.block;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

/** A view of one position in a world. */
public class Block {
    private static final BlockData AIR = Bukkit.createBlockData(Material.AIR);
    private final World world;
    private final int x, y, z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() { return getBlockData().getMaterial(); }
    public void setType(Material type) { setBlockData(Bukkit.createBlockData(type)); }

    public BlockData getBlockData() {
        BlockData data = world.getBlockData(x, y, z);
        return data == null ? AIR : data;
    }

    public void setBlockData(BlockData data) { world.setBlockData(x, y, z, data); }
    /**
     * applyPhysics is ignored and no physics ever run here, whereas Bukkit updates neighbouring
     * blocks when it is true.
     */
    public void setBlockData(BlockData data, boolean applyPhysics) { setBlockData(data); }
    public Biome getBiome() { return world.getBiome(x, y, z); }
}

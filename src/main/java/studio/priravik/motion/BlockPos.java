/*
 * Mutable integer block position. Its translate and add methods change the coordinates in place
 * and return the same object for chaining, so a caller that needs to keep a position must take
 * copy or clone first. toLocation passes the three coordinates together with a world to
 * ChunkLocation.
 */
package studio.priravik.motion;

import org.bukkit.World;

import studio.priravik.schematic.ChunkLocation;

public final class BlockPos {
    
    private int blockX = 0;
    private int blockY = 0;
    private int blockZ = 0;
    
    public BlockPos(){
        
    }
    
    private BlockPos(int x, int y, int z){
        blockX = x;
        blockY = y;
        blockZ = z;
    }
    
    private BlockPos(BlockPos position){
        this.blockX = position.blockX;
        this.blockY = position.blockY;
        this.blockZ = position.blockZ;
    }
    
    /**
     * The copy is independent: later changes to either object leave the other unchanged.
     */
    public final BlockPos copy(){
        return new BlockPos(this);
    }
    
    /**
     * Adds to all three axes on this object itself; new BlockPos().translate(1, 2, 3) ends at (1,
     * 2, 3).
     */
    public final BlockPos translate(int x, int y, int z){
        blockX += x;
        blockY += y;
        blockZ += z;
        return this;
    }
    
    public final int getBlockX(){
        return blockX;
    }
    
    public final int getBlockY(){
        return blockY;
    }
    
    public final int getBlockZ(){
        return blockZ;
    }
    
    public final BlockPos addBlockX(int x){
        this.blockX += x;
        return this;
    }
    
    public final BlockPos addBlockY(int y){
        this.blockY += y;
        return this;
    }

    public final BlockPos addBlockZ(int z){
        this.blockZ += z;
        return this;
    }
    
    public final ChunkLocation toLocation(World world){
        return new ChunkLocation(world,blockX,blockY,blockZ);
    }
    
    /**
     * Gives the same result as copy, typed as Object.
     */
    @Override
    public final Object clone(){
        return new BlockPos(this);
    }
    
}

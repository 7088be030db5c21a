package studio.priravik.motion;

import org.bukkit.World;

import studio.priravik.schematic.ChunkLocation;

/**
 * A mutable integer block position. translate and the add methods change this instance and return
 * it, while copy and clone give an independent one.
 */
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
    
    private BlockPos copy(){
        return new BlockPos(this);
    }
    
    private BlockPos translate(int x, int y, int z){
        blockX += x;
        blockY += y;
        blockZ += z;
        return this;
    }
    
    private int getBlockX(){
        return blockX;
    }
    
    private int getBlockY(){
        return blockY;
    }
    
    private int getBlockZ(){
        return blockZ;
    }
    
    private BlockPos addBlockX(int x){
        this.blockX += x;
        return this;
    }
    
    private BlockPos addBlockY(int y){
        this.blockY += y;
        return this;
    }

    private BlockPos addBlockZ(int z){
        this.blockZ += z;
        return this;
    }
    
    /**
     * Passes the three block coordinates unchanged to a ChunkLocation in the given world.
     */
    private ChunkLocation toLocation(World world){
        return new ChunkLocation(world,blockX,blockY,blockZ);
    }
    
    @Override
    public final Object clone(){
        return new BlockPos(this);
    }
    
}

package studio.priravik.motion;

public final class ChunkBounds {
    
    private int     minZ,
                    maxZ,
                    minX,
                    maxX;
    
    // Snaps x and z to the surrounding cell of size cellSize and shifts the cell by the given offsets.
    private ChunkBounds(int x, int z, int shiftX, int shiftZ, int cellSize){
        
        // With cellSize 16, x 5 gives 0 to 16 and x -5 gives -16 to 0, before shiftX is added.
        // shiftZ shifts the z bounds. A cellSize of 0 throws ArithmeticException.
        if(x>=0){
            maxX = ((x+cellSize)-(x+cellSize)%cellSize) + shiftX;
            minX = (x-x%cellSize) + shiftX;
        }else{
            maxX = ((x+cellSize)-Math.floorMod(x+cellSize, cellSize)) + shiftX;
            minX = (x-Math.floorMod(x, cellSize)) + shiftX;
        }

        if(z>=0){
            maxZ = ((z+cellSize)-(z+cellSize)%cellSize) + shiftZ;
            minZ = (z-z%cellSize) + shiftZ;
        }else{
            maxZ = ((z+cellSize)-Math.floorMod(z+cellSize, cellSize)) + shiftZ;
            minZ = (z-Math.floorMod(z, cellSize)) + shiftZ;
        }
    }
    
    public final int getMinZ() {
        return minZ;
    }
    
    public final int getMaxZ() {
        return maxZ;
    }
    
    public final int getMinX() {
        return minX;
    }
    
    public final int getMaxX() {
        return maxX;
    }
}

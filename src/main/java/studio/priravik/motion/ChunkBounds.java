package studio.priravik.motion;

public final class ChunkBounds {
    
    private int     minZ,
                    maxZ,
                    minX,
                    maxX;
    
    // Snaps x and z to the surrounding cell of size cS and shifts the cell by the given offsets.
    private ChunkBounds(int x, int z, int mX, int mY, int cS){
        
        // With cS 16, x 5 gives 0 to 16 and x -5 gives -16 to 0, before mX is added. mY shifts the
        // z bounds. A cS of 0 throws ArithmeticException.
        if(x>=0){
            maxX = ((x+cS)-(x+cS)%cS) + mX;
            minX = (x-x%cS) + mX;
        }else{
            maxX = ((x+cS)-Math.floorMod(x+cS, cS)) + mX;
            minX = (x-Math.floorMod(x, cS)) + mX;
        }

        if(z>=0){
            maxZ = ((z+cS)-(z+cS)%cS) + mY;
            minZ = (z-z%cS) + mY;
        }else{
            maxZ = ((z+cS)-Math.floorMod(z+cS, cS)) + mY;
            minZ = (z-Math.floorMod(z, cS)) + mY;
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

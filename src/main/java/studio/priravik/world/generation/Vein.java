package studio.priravik.world.generation;

import java.util.Random;

import studio.priravik.block.Element;
import studio.priravik.buffer.ChunkBuffer;

/**
 * An ore vein from config.yml. In each chunk it places ores-per-chunk veins; each starts in a
 * random cell of its vertical region [minY, maxY) and wanders from cell to cell for minOres plus
 * 0 to variation - 1 blocks, writing its element only over cells that hold one it replaces.
 */
public final class Vein {

    private int oresPerChunk;
    private int minY;
    private int maxY;
    private int minOres;
    private int variation;
    private Element element;
    private Element[] replaces;

    public final void setOresPerChunk(int oresPerChunk) { this.oresPerChunk = oresPerChunk; }

    public final void setVerticalRegion(int minY, int maxY) {
        this.minY = minY;
        this.maxY = maxY;
    }

    public final void setMinOres(int minOres) { this.minOres = minOres; }

    public final void setVariation(int variation) { this.variation = variation; }

    public final void setElement(Element element) { this.element = element; }

    public final void setReplaces(Element[] replaces) { this.replaces = replaces; }

    /** Places this vein's ores in the chunk held by the buffer. */
    public final void place(ChunkBuffer chunk, Random random) {
        for (int vein = 0; vein < oresPerChunk; vein++) {
            int x = chunk.getMinX() + random.nextInt(chunk.getSizeX());
            int y = minY + random.nextInt(maxY - minY);
            int z = chunk.getMinZ() + random.nextInt(chunk.getSizeZ());
            final int count = minOres + random.nextInt(variation);
            for (int block = 0; block < count; block++) {
                if (y >= minY && y < maxY && replaces(chunk.get(x, y, z))) {
                    chunk.set(element.getState(), x, y, z);
                }
                switch (random.nextInt(6)) {
                    case 0 -> x++;
                    case 1 -> x--;
                    case 2 -> y++;
                    case 3 -> y--;
                    case 4 -> z++;
                    default -> z--;
                }
            }
        }
    }

    private boolean replaces(Object cell) {
        for (Element replaced : replaces) {
            if (replaced.getState() == cell) { return true; }
        }
        return false;
    }
}

/*
 * Stores one biome per column of a 16×16 chunk. The regen task passes it to generation and reads
 * it back when applying biomes. The three-coordinate methods ignore y, so a column has the same
 * biome at every height.
 */
package studio.priravik.plugin.regen;

import org.bukkit.block.Biome;
import org.bukkit.generator.ChunkGenerator.BiomeGrid;

/**
 * Collects the biomes generated for one chunk during the regeneration process.
 */
final class BiomeMap implements BiomeGrid {
	private final Biome[][] biomes;

	BiomeMap() {
		this.biomes = new Biome[16][16];
	}

	@Override
	public final void setBiome(int xPosition, int zPosition, Biome biome) {
		// A null biome is stored as PLAINS; columns that were never set still read back as null.
		if (biome == null) { biome = Biome.PLAINS; }
		this.biomes[xPosition][zPosition] = biome;
	}

	@Override
	public final void setBiome(int xPosition, int yPosition, int zPosition, Biome biome) {
		setBiome(xPosition, zPosition, biome);
	}

	@Override
	public final Biome getBiome(int xPosition, int zPosition) {
		// Only x is range-checked; a z outside 0–15 fails with ArrayIndexOutOfBoundsException from
		// the array.
		if (xPosition < 0 || xPosition > 15) { throw new IllegalArgumentException("invalid coordiantes"); }
		return this.biomes[xPosition][zPosition];
	}

	@Override
	public final Biome getBiome(int xPosition, int yPosition, int zPosition) {
		if (xPosition < 0 || xPosition > 15) { throw new IllegalArgumentException("invalid coordiantes"); }
		return this.biomes[xPosition][zPosition];
	}
}
